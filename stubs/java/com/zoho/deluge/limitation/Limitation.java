// Stand-in for the script engine's task limit: the count so far of one task type against its max.
package com.zoho.deluge.limitation;

import com.zoho.deluge.error.ExecutionException;

public class Limitation {

    private final int taskType;
    private int max;
    private int current;
    private final int executedCount;

    public Limitation(int taskType, int max, int current, int executedCount) {
        this.taskType = taskType;
        this.max = max;
        this.current = current;
        this.executedCount = executedCount;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCurrent() {
        return current;
    }

    public int getExecutedCount() {
        return executedCount;
    }

    public int getTotalExecutionCount() {
        return current + executedCount;
    }

    public int getCountBasedOnPercentage(int percentage) {
        return (int) ((long) max * percentage / 100);
    }

    public void incrementCurrent(int taskId) {
        setCurrent(current + 1);
    }

    /**
     * Throws the limit error once the count passes a positive max.
     */
    public void setCurrent(int current) {
        this.current = current;
        if (max > 0 && current > max) {
            TaskDetails task = TaskDetails.getTaskType(taskType);
            throw new ExecutionException(2084, "Limit reached for " + (task != null ? task.getName() : "task " + taskType)
                    + ": " + max, -1, null);
        }
    }
}
