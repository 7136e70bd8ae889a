/*
 * xUtils annotations map each field to a column of the same name, with msg_id as the primary key.
 * Only create_time and is_read have setters, and user_id has neither getter nor setter.
 */
package com.galtelix.carwash.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Stored in table "message" (MessageCenterActivity reads it by user_id, ordered by create_time).
 */
@Table(name = "message")
public class Msg implements Serializable {

	@Id
	@Column(column = "msg_id")
	private String msg_id;
	@Column(column = "user_id")
	private String user_id;
	@Column(column = "user_type")
	private int user_type;
	@Column(column = "msg_content")
	private String msg_content;
	@Column(column = "create_time")
	private String create_time;
	/**
	 * An int flag; setIs_read changes only this object until it is saved back to the table.
	 */
	@Column(column = "is_read")
	private int is_read;

	public String getMsg_id() {
		return msg_id;
	}

	public int getUser_type() {
		return user_type;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

}
