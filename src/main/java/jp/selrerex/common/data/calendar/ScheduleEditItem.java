/*
 * Describes one editable schedule field: name, type, labels and value as strings, plus a list of
 * options. The display position is kept as raw text and is only turned into a number when read.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleEditItem implements Serializable
{

	List<ScheduleEditOption> optionScheduleEditItems;

	private String displayName;

	private String displayPosition;

	private String name;	

	private String textNode;

	private String type;
	
	private String value;
	

	public ScheduleEditItem()
	{
		// Starts with an empty list so callers can add options without a null check;
		// setOptionScheduleEditItems can still replace it, with null too.
		optionScheduleEditItems = new ArrayList<ScheduleEditOption>();
	}
	
	/**
	 * 
	 * @return displayName
	 */
	public String getDisplayName()
	{
		return displayName;
	}
	
	/**
	 * Position reported when the stored text cannot be parsed as an int.
	 */
	private static final int DEFAULT_DISPLAY_POSITION = 1 ;

	/**
	 * 
	 * @return position
	 */
	public int getDisplayPosition()
	{
		// Parses the stored text on every call: "3" gives 3, while null, "" or "abc" throw inside
		// parseInt and are caught, giving 1. Values beyond the int range also fall back to 1.
		try
		{
			return Integer.parseInt(displayPosition);
		}
		catch(Exception e)
		{
			return DEFAULT_DISPLAY_POSITION;
		}
	}
	
	/**
	 * 
	 * @return name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * 
	 * @return optionscheduleedititems
	 */
	public List<ScheduleEditOption> getOptionScheduleEditItems()
	{
		return optionScheduleEditItems;
	}

	/**
	 * 
	 * @return textnode
	 */
	public String getTextNode()
	{
		return textNode;
	}
	
	/**
	 * 
	 * @return type
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * 
	 * @return value
	 */
	public String getValue()
	{
		return value;
	}
	
	/**
	 * 
	 * @param displayName displayName
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	/**
	 * 
	 * @param displayPosition position
	 */
	public void setDisplayPosition(String displayPosition)
	{
		this.displayPosition = displayPosition;
	}
	
	/**
	 * 
	 * @param name name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * 
	 * @param option
	 */
	public void setOptionScheduleEditItems(List<ScheduleEditOption> option)
	{
		this.optionScheduleEditItems = option;
	}

	/**
	 * 
	 * @param textNode textnode
	 */
	public void setTextNode(String textNode)
	{
		this.textNode = textNode;
	}
	
	/**
	 * 
	 * @param type type
	 */
	public void setType(String type)
	{
		this.type = type;
	}
	
	/**
	 * 
	 * @param value value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

}
