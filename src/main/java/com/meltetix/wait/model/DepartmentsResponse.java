/*
 * Holds the list of department entries, each wrapping its Department.
 */
package com.meltetix.wait.model;

import java.util.List;

public class DepartmentsResponse {

    protected List<Departments> departments;

    public List<Departments> getDepartments() {
        return departments;
    }
}
