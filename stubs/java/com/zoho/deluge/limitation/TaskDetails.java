// Stand-in for the script engine's task types that carry a limit.
package com.zoho.deluge.limitation;

public enum TaskDetails {
    TASK_STATEMENT_EXECUTION(0, "statements"),
    TASK_EXEC_LIMIT_TIME(21, "execution time");

    private final int id;
    private final String name;

    TaskDetails(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static TaskDetails getTaskType(int id) {
        for (TaskDetails task : values()) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }
}
