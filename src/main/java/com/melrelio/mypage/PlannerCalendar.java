/*
 * Holds one GregorianCalendar with getters and setters for its year, month, day and weekday, plus
 * month helpers for drawing a calendar grid. The constructor moves the calendar to the Date in
 * mCurrentDate. After that the two are separate: calendar setters never change mCurrentDate, and
 * setCurrentDate never moves the calendar.
 */
package com.melrelio.mypage;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class PlannerCalendar
{
	private Calendar mCalendar = new GregorianCalendar();
	public Date mCurrentDate = new Date();
	PlannerCalendar(){
		mCalendar.setTime(mCurrentDate);
	}
	public int getFirstDayOfMonth(){
		// Steps back whole weeks from the current weekday. For example, the 10th on a Monday (2)
		// gives 2 - (9 % 7) = 0, which becomes 7 (Saturday); results run from Calendar's 1
		// (Sunday) to 7.
		int firstDayOfMonth = getDayOfWeek() - (getDayOfMonth()-1)%7;//이번 달 1일의 요일
		firstDayOfMonth = (firstDayOfMonth>0)?firstDayOfMonth:firstDayOfMonth+7;//0 이하일때 +7해주고
		return firstDayOfMonth;
	}
	public int getLastDayOfMonth(){
		return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	public Calendar getCalendar(){	
		return mCalendar;
	}
	public Date getCurrentDate(){	
		return mCurrentDate;
	}
	public void setCalendar(Calendar newCalendar){
		int y,m,d;
		y = newCalendar.get(Calendar.YEAR);
		m = newCalendar.get(Calendar.MONTH);
		d = newCalendar.get(Calendar.DAY_OF_MONTH);
		// Copies only year, month and day, so the new calendar sits at midnight and later changes
		// to newCalendar do not reach it.
		mCalendar = new GregorianCalendar(y,m,d);	 
	}
	public void setCurrentDate(Date currentDate){
		mCurrentDate = new Date(currentDate.getTime());
	}
	public int getYear(){	
		return mCalendar.get(Calendar.YEAR);
	}
	public void setYear(int selectedYear){
		mCalendar.set(Calendar.YEAR,selectedYear);
	}
	public int getMonth(){
		return mCalendar.get(Calendar.MONTH);
	}
	public void setMonth(int selectedMonth){
		mCalendar.set(Calendar.MONTH,selectedMonth);
	}
	public int getDayOfMonth(){
		return mCalendar.get(Calendar.DAY_OF_MONTH);
	}
	public void setDayOfMonth(int selectedDayOfMonth){
		mCalendar.set(Calendar.DAY_OF_MONTH,selectedDayOfMonth);
	}
	public int getDayOfWeek(){
		return mCalendar.get(Calendar.DAY_OF_WEEK);
	}
	public void setDayOfWeek(int selectedDayOfWeek){
		mCalendar.set(Calendar.DAY_OF_WEEK,selectedDayOfWeek);
	}
}
