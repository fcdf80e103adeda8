package jp.selrerex.common.data.task;

import java.io.Serializable;

public class TaskDataAccessImpl implements Serializable {
	private static final long serialVersionUID = 1L;


	public TaskDataAccessImpl() {
	}
}
