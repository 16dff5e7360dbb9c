/*
 * Its Result is a QualificationInfo, whose qualList holds the QualificationResult items; Result is
 * null until set.
 */
package com.soldatra.entity;

public class QualificationResultEntity extends CommomEntity{

    private QualificationInfo Result;

    public QualificationInfo getResult() {
        return Result;
    }

    public void setResult(QualificationInfo Result) {
        this.Result = Result;
    }

}
