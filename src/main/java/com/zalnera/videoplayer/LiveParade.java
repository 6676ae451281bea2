/*
 * Holds a channel's schedule for one date as serializable beans: LiveParade keeps the channel id,
 * title, date and a list of Parade entries, each with begin and end times, noPlayBack, title and
 * vodVid, all as strings. Param carries a schedule request's id, a yyyy-MM-dd date and two day
 * offsets.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveParade implements Serializable {
	private static final long serialVersionUID = -1863055855363710562L;

	private String vid;
	private String title; // 频道名称
	private String paradeDate;
	/**
	 * Starts as an empty list so addParadeToList works before any setter; setParadeList replaces
	 * it with the caller's list, which may be null.
	 */
	private ArrayList<Parade> paradeList = new ArrayList<Parade>();

	public void addParadeToList(Parade parade) { // 添加节目单到列表中
		paradeList.add(parade);
	}

	public String getParadeDate() {
		return paradeDate;
	}

	public ArrayList<Parade> getParadeList() {
		return paradeList;
	}

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}



	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}

	public void setParadeList(ArrayList<Parade> paradeList) {
		this.paradeList = paradeList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	/**
	 * Leaves out the schedule list, so logs show only the header fields.
	 */
	@Override
	public String toString() {
		return "[(vid, " + getVid()
				+ "), (title, " + getTitle()
				+ "), (parade-date, " + getParadeDate() + ")]";
	}

	public static class Parade implements Serializable { // 一个节目单的具体信息
		private static final long serialVersionUID = -7179904182116823500L;

		private String beginTime;
		private String endTime;
		private String noPlayBack;
		private String title;
		private String vodVid;

		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getNoPlayBack() {
			return noPlayBack;
		}

		public String getTitle() {
			return title;
		}

		public String getVodVid() {
			return vodVid;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setNoPlayBack(String noPlayBack) {
			this.noPlayBack = noPlayBack;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setVodVid(String vodVid) {
			this.vodVid = vodVid;
		}

		@Override
		public String toString() {
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}
	}

	public static class Param {
		private String vid;
		private String formattedDate; // 时间格式为 yyyy-MM-dd
		/**
		 * No constructor sets these, so both offsets stay 0 unless the caller assigns them.
		 */
		public int daysBefore;
		public int daysAfter;

		/**
		 * Defaults the date to today, formatted in the device's default time zone.
		 */
		@SuppressLint("SimpleDateFormat")
		public Param() {
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			formattedDate = dateFormat.format(date);
		}

		public Param(String vid) {
			this();
			this.vid = vid;
		}

		/**
		 * Does not chain to this(), so paradeDate is stored as given, with no check that it is
		 * yyyy-MM-dd.
		 */
		public Param(String vid, String paradeDate) {
			this.vid = vid;
			this.formattedDate = paradeDate;
		}

		public String getFormattedDate() {
			return formattedDate;
		}

		public String getVid() {
			return vid;
		}

		public void setFormattedDate(String formattedDate) {
			this.formattedDate = formattedDate;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}
	}
}
