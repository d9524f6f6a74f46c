/*
 * Wraps one Department as an entry of the list that DepartmentsResponse holds.
 */
package com.meltetix.wait.model;

/**
 * One entry of the departments list, wrapping its Department.
 */
public class Departments {

    protected Department department;

    public Department getDepartment() {
        return department;
    }
}
