package com.solnovio.plank.bean;

/**
 * The property project of a house; its xscProjectId is the region id of the service pages.
 */
public class ProjectListBean {
    private ProjectBean project;

    public ProjectBean getProject() {
        return project;
    }

    public static class ProjectBean {
        private String xscProjectId;

        public String getXscProjectId() {
            return xscProjectId;
        }
    }
}
