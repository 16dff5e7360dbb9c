/*
 * Holds a StaffModel as its Result, alongside the fields it inherits from CommomEntity.
 */
package com.kj.kdff.lbb.app.activity.staff.model;

import com.caldeto.mylib.entity.CommomEntity;

public class EmployeeEntity extends CommomEntity{
    private StaffModel Result;

    public StaffModel getResult() {
        return Result;
    }

    public void setResult(StaffModel result) {
        Result = result;
    }
}
