/*
 * Order in which ImageLoader.getTask takes queued loads: oldest first or newest first.
 */
package com.drasato.llxue.common.album.imageselected.tools;

/**
 * 任务调度模型
 * 
 *
 */
public enum ScheduleMode {
	FIFO, LIFO
}
