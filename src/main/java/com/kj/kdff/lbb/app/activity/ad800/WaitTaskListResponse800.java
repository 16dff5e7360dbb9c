/*
 * Describes a task list: Result holds a TaskDetailList whose ActivityTaskList carries TaskDetail
 * entries, each a set of strings for id, title, short and detail descriptions, keyword, status,
 * previous task id and target page URL. WaitTaskAdapter takes these entries as its rows and reads
 * the title, short description, status and target URL.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WaitTaskListResponse800 extends BaseResponse implements Serializable {

    private TaskDetailList Result;

    public TaskDetailList getResult() {
        return Result;
    }

    public void setResult(TaskDetailList result) {
        Result = result;
    }

    public static class TaskDetailList {

        /**
         * Returned as stored; callers must handle a null list before it reaches
         * WaitTaskAdapter.setList, which calls addAll on it.
         */
        private List<TaskDetail> ActivityTaskList;

        public List<TaskDetail> getActivityTaskList() {
            return ActivityTaskList;
        }

        public void setActivityTaskList(List<TaskDetail> activityTaskList) {
            ActivityTaskList = activityTaskList;
        }
    }

    /**
     * One adapter row per instance; every field is null until set, and a null title or description
     * leaves that row's TextView empty.
     */
    public static class TaskDetail {

        private String ActivityTaskID;
        private String ActivityTaskTitle;
        private String ActivityTaskSimpleDesc;
        private String ActivityTaskDetailDesc;
        private String ActivityTaskKeyword;
        /**
         * Status is text; WaitTaskAdapter compares it with "1" to choose the image layout over the
         * detail button, so a value such as "01" or " 1" counts as not 1.
         */
        private String ActivityTaskStatus;
        private String PreTaskID;
        /**
         * Passed unchanged as the "url" extra to Ad800WebViewActivity when the row's title or
         * detail button is tapped.
         */
        private String ActivityTaskTargetPageURL;

        public String getActivityTaskID() {
            return ActivityTaskID;
        }

        public void setActivityTaskID(String activityTaskID) {
            ActivityTaskID = activityTaskID;
        }

        public String getActivityTaskTitle() {
            return ActivityTaskTitle;
        }

        public void setActivityTaskTitle(String activityTaskTitle) {
            ActivityTaskTitle = activityTaskTitle;
        }

        public String getActivityTaskSimpleDesc() {
            return ActivityTaskSimpleDesc;
        }

        public void setActivityTaskSimpleDesc(String activityTaskSimpleDesc) {
            ActivityTaskSimpleDesc = activityTaskSimpleDesc;
        }

        public String getActivityTaskDetailDesc() {
            return ActivityTaskDetailDesc;
        }

        public void setActivityTaskDetailDesc(String activityTaskDetailDesc) {
            ActivityTaskDetailDesc = activityTaskDetailDesc;
        }

        public String getActivityTaskKeyword() {
            return ActivityTaskKeyword;
        }

        public void setActivityTaskKeyword(String activityTaskKeyword) {
            ActivityTaskKeyword = activityTaskKeyword;
        }

        public String getActivityTaskStatus() {
            return ActivityTaskStatus;
        }

        public void setActivityTaskStatus(String activityTaskStatus) {
            ActivityTaskStatus = activityTaskStatus;
        }

        public String getPreTaskID() {
            return PreTaskID;
        }

        public void setPreTaskID(String preTaskID) {
            PreTaskID = preTaskID;
        }

        public String getActivityTaskTargetPageURL() {
            return ActivityTaskTargetPageURL;
        }

        public void setActivityTaskTargetPageURL(String activityTaskTargetPageURL) {
            ActivityTaskTargetPageURL = activityTaskTargetPageURL;
        }
    }
}
