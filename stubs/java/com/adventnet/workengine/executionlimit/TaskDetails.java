// Stand-in for the work engine's per-plan task details type.
package com.adventnet.workengine.executionlimit;

public class TaskDetails {
}
