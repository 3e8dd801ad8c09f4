/*
 * Tracks per-task execution limits for one on-premise script run. The constructor records the
 * start time and seeds the inherited limitation map from the bridge's task limits.
 * manipulateTaskLimit then raises a nearly reached maximum through the bridge and advances each
 * task's counter. throwLimitError drives it and attaches the script line to limit errors. The two
 * reporting methods read the same map back and list only tasks that have run.
 */
package com.zoho.onpremise.drewe.util;

import com.adventnet.persistence.DataAccessException;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.limitation.Limitation;
import com.zoho.deluge.limitation.TaskDetails;
import com.zoho.deluge.limitation.UserExecutionDetails;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class OnPremUserExecutionImpl extends UserExecutionDetails
{

	private static final Logger LOGGER = Logger.getLogger(OnPremUserExecutionImpl.class.getName());
	private Long executionStartTime = null;
	/**
	 * The start time is taken before the limits are loaded and is later used to measure elapsed
	 * time for the time-limit task.
	 */
	public OnPremUserExecutionImpl() {
		this.executionStartTime = System.currentTimeMillis();
		Map<Integer,Integer> initialLimits = OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getTaskLimits();
		for(Map.Entry<Integer,Integer> initialLimitDetails : initialLimits.entrySet()) {
			limitation.put(initialLimitDetails.getKey(), new Limitation(initialLimitDetails.getKey(),initialLimitDetails.getValue(),0,0));
		}		
	}
	/**
	 * Expects taskId to be one of the ids loaded in the constructor, since it reads the max
	 * straight from that entry.
	 */
	public Integer getTaskLimitation(int taskId) {

		return limitation.get(taskId).getMax();
	}
	public void updateFileCnt(String cacheFilePath, Long fileCnt) throws Exception {
		
	}

	public JSONObject getExecutedTasksJSON() {
		return null;
	}

	public Long getExecutionStartTime() {
		return executionStartTime;
	}

	public Limitation getLimitation(int taskId) {
		return limitation.get(taskId);
	}

	/**
	 * Tasks whose current count is zero are left out, so a run with no executed tasks yields an
	 * empty map.
	 */
	public Map<Integer, Integer> getExecutedTasks() {
		HashMap<Integer, Integer> taskCount = new HashMap<Integer, Integer>();
        for(Map.Entry<Integer, Limitation> limitationIdAndDetail : limitation.entrySet())
		{
		   Limitation l = limitationIdAndDetail.getValue();
			if(l.getCurrent()!=0)
			{
				taskCount.put(limitationIdAndDetail.getKey(), l.getCurrent());
			}
		}
		return taskCount;
	}

	public long getPlanWorkflowLimit() {
		return 0;
	}
	

	public Map<String, Integer> getExecutedTasksNameVsCount() {
		HashMap<String, Integer> taskCount = new HashMap<String, Integer>();
		for(Map.Entry<Integer, Limitation> limitationIdAndDetail : limitation.entrySet())
		{
		   Limitation l = limitationIdAndDetail.getValue();
			if(l.getCurrent()!=0)
			{
				taskCount.put(TaskDetails.getTaskType(limitationIdAndDetail.getKey()).getName(), l.getCurrent());
			}
		}
		return taskCount;
	}

	public void incrementRedisTaskExecutionCount(Integer taskID, Integer count) {
		//Just override. no need to fulfill for DREWE
	}
	public com.adventnet.workengine.executionlimit.TaskDetails getTaskExecutionObj(int taskId, Long planId, Integer serviceCode) {
		return null;
	}
	/**
	 * For a task with a positive max whose total count has reached the limitation's 90 percent
	 * figure, the bridge is asked for a new maximum given current plus executed count; only a
	 * positive answer replaces the max.
	 */
	public void manipulateTaskLimit(int taskId) throws DataAccessException {
		Limitation limitfield = getLimitation(taskId);
		
	if (limitfield.getMax() > 0 && limitfield.getTotalExecutionCount() >= limitfield.getCountBasedOnPercentage(90)) {
			 	 LOGGER.log(Level.SEVERE, "DRE Logs :: User is going to reach his maximum limits for task id ::{0}",new Object[] { limitfield.getTaskType(),  });
				 Integer maxCount = OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().changeTaskMaxCount(limitfield, limitfield.getMax(), limitfield.getCurrent() + limitfield.getExecutedCount()); 
			 	 LOGGER.log(Level.SEVERE, "DRE Logs :: Task Type ::{0}::auto increase limit::{1}",new Object[] { limitfield.getTaskType(), maxCount });

		if (maxCount > 0) {
		   limitfield.setMax(maxCount);
		  }
		 }
		// The time-limit task stores elapsed milliseconds rather than a count, e.g. a start at
		// 1000 and a clock of 4500 set current to 3500; every other task is incremented.
		if(taskId == TaskDetails.TASK_EXEC_LIMIT_TIME.getID()) {
			limitfield.setCurrent(new Long(System.currentTimeMillis() -  executionStartTime).intValue());
		}
		else {
			limitfield.incrementCurrent(taskId);
		}
	}
	/**
	 * An id of 0 also refreshes the time-limit task. Execution exceptions get the script line set
	 * and are rethrown; any other failure is only logged, so the run continues.
	 */
	public void throwLimitError(ExecutionReferencer referencer, Integer baseitemID,	Integer tasklabel, String msg, int lineno, boolean isIncrement, Long orgId) {
		try {
		    manipulateTaskLimit(baseitemID);
			if(baseitemID == 0) {
				manipulateTaskLimit(TaskDetails.TASK_EXEC_LIMIT_TIME.getID());				}
		} 
		catch (ExecutionException ex) {
			ex.setLine(lineno);
			throw ex;
		}
		catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage());
		}
	}
	
}
