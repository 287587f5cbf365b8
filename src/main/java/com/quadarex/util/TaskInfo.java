/*
 * Value object describing one running process, filled through setters by
 * ProcessUtil.getRunningProcesses. Only the package name and memory can be read through getters;
 * the other fields appear only in toString.
 */
package com.quadarex.util;

import android.graphics.drawable.Drawable;

public final class TaskInfo {

	private Drawable icon;
	private String packageName, name;
	private int pid;
	private boolean checked, userTask;
	/**
	 * Memory as set by ProcessUtil: the total private dirty memory in kB.
	 */
	private long memory;
	
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public final void setPid(int pid) {
		this.pid = pid;
	}
	
	public final void setUserTask(boolean userTask) {
		this.userTask = userTask;
	}
	
	public final void setMemory(long memory) {
		this.memory = memory;
	}
	
	public final String getPackageName() {
		return packageName;
	}
	
	public final long getMemory() {
		return memory;
	}
	
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TaskInfo [task_icon=");
		builder.append(icon);
		builder.append(", task_name=");
		builder.append(name);
		builder.append(", packageName=");
		builder.append(packageName);
		builder.append(", pid=");
		builder.append(pid);
		builder.append(", task_memory=");
		builder.append(memory);
		builder.append(", isChecked=");
		builder.append(checked);
		builder.append(", isUserTask=");
		builder.append(userTask);
		builder.append("]");
		return builder.toString();
	}
}
