/*
 * Client for a CRM server's Crm.do endpoint. Each public method fills the one shared
 * ApiHttpRequest with POST, an action name and freshly cleared parameters, runs it, and turns the
 * XML reply into a result object. Every reply passes through XmlRootParser and ResponseParser
 * first; a status other than 200 is returned holding only that status, otherwise the body under
 * the response element is read with index loops that stop at the first missing child. Form layouts
 * are built top-down: tabs, sections, rows, cells, controls. The request object and parser are
 * shared fields, so calls on one instance must not overlap.
 */
package jp.selrerex.common.data.form;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class CrmDataService implements Cancelable, CrmService 
{
	/**
	 * Format for the startdate and enddate parameters: year/month/day with no zero padding. A
	 * Calendar with MONTH 0 and DATE 9 prints as year/1/9 once the caller adds one to the month.
	 */
	private static final String REQUEST_DATE_FORMAT = "%d/%d/%d";
	
	/**
	 * Mode codes for executeEntityObjectsMethod. Their values only pick a switch branch and are
	 * never sent to the server.
	 */
	private static final int	GET_ENTITY_OBJECTS		= 1;
	private static final int	FIND_ENTITY_OBJECTS			= 2;
	private static final int	GET_ASSOC_ENTITY_OBJECTS		= 10;
	
	/**
	 * Mode codes for getEntityObjectForm. That method only tests for
	 * GET_ENTITY_OBJECT_DETAIL_VIEW, so any other value, GET_ENTITY_OBJECT_DETAIL_FORM included,
	 * takes the plain formview path.
	 */
	private static final int	GET_ENTITY_OBJECT_DETAIL_FORM	= 100;
	private static final int    GET_ENTITY_OBJECT_DETAIL_VIEW   = 110;
	
	/**
	 * Handed to XmlRootParser for every reply this instance reads, so it is shared by all calls.
	 */
	private XmlPullParser	mParser;
	/**
	 * The one HTTP request object that every call configures and runs. Its method, action and
	 * parameters are overwritten by each call, so one call's settings last only until the next
	 * call starts.
	 */
	private ApiHttpRequest	mAccess;
	
	/**
	 * Guice supplies both collaborators. The instance keeps them for its whole life and builds no
	 * parser or request object of its own.
	 */
	@Inject
	public CrmDataService(XmlPullParser parser, ApiHttpRequest access)
	{
		mParser = parser;
		mAccess = access;
	}
	
	/**
	 * Turns a list-style reply into a SearchResult. Each object element becomes a CrmRecord
	 * holding its entityid, objectid, primaryfield and every attrval id/value pair, in document
	 * order. Used by the search, template-list and annotation calls.
	 */
	private SearchResult convert2EntityObjects(String xml) throws ServerException
	{
		XmlElement	root	= XmlRootParser.getRoot(mParser, xml);
		
		//ここでステータスを取得してみる
		SearchResult result	= new SearchResult();
		// The status is read into the result first. A non-200 reply then comes back with its code
		// alone, and no body is required.
		ResponseParser.xmlObject2Respose(root, result);
		int	code	= result.getCode();
		if (code != 200)
			return result;

		XmlElement	response	= root.getElement("response");
		XmlElement	objects	= response.getElement("objects");
		
		// With status 200 the objects element is mandatory, and its absence is reported as a
		// ServerException rather than as an empty list. An objects element with no object children
		// gives an empty result instead.
		if (objects == null)
			throw new ServerException("cannot find objects tag.");
		
		result.setOrderType(objects.getAttribute("ordertype"));
		result.setOrderAttr(objects.getAttribute("orderattr"));
		// -1 is the fallback handed to StringUtils.toInt for a missing or unreadable totalcount.
		result.setTotalCount(StringUtils.toInt(objects.getAttribute("totalcount"), -1));
		
		int 		objectIndex = 0;
		
		while(true)
		{
			// Objects are fetched by rising index until getElement returns null, which ends the
			// loop. Every repeated tag in this class is read with the same probing pattern.
			XmlElement	object	= objects.getElement("object", objectIndex++);
			if (object == null)
				break;
			
			CrmRecord	cRec	= new CrmRecord();
			cRec.setEntityId(object.getAttribute("entityid"));
			cRec.setObjectId(object.getAttribute("objectid"));
			cRec.setPrimaryField(object.getAttribute("primaryfield"));

			int	attrIndex	= 0;
			
			while (true)
			{
				XmlElement	attrval	= object.getElement("attrval", attrIndex++);
				if (attrval == null)
					break;
				
				cRec.addAttrVal(
						attrval.getAttribute("id"),
						attrval.getAttribute("value"));
			}

			result.addObject(cRec);
		}
		
		return result;
	}
	
	/**
	 * Shared body of getEntityObjects, findEntityObjects and getAssocEntityObjects. It validates
	 * the request, sends the common paging and ordering parameters plus the mode-specific ones
	 * under the given action, and parses the reply with convert2EntityObjects.
	 */
	private SearchResult executeEntityObjectsMethod(
			SearchRequest	request,
			String			action,
			int				mode) throws HttpException, ConnectionException2, ServerException
	{	
		RequestChecker.checkRequest(request);

		String		sessionId		= request.getSessionId();
		int			providerNo		= request.getProviderNo();
		String		entityId		= request.getEntityId();
		String		providerStr		= Integer.toString(providerNo);
		String		pageStr			= Integer.toString(request.getPage());
		String		countStr		= Integer.toString(request.getCount());
		String		checkTotalStr	= Boolean.toString(request.isCheckTotalCount());
		String		orderType		= request.getOrderType();
		String		orderAttr		= request.getOrderAttr();
		String		relationKey		= request.getRelationKey();
		
		//パラメータの設定
		mAccess.setMethod("POST");
		// Every call in this class targets Crm.do with POST; only the action name and the
		// parameters differ.
		mAccess.setActionFile("Crm.do");
		mAccess.setAction(action);

		// mAccess is shared between calls. Without this clear, parameters from an earlier call,
		// such as crmkeyword from a find, would still be present when a plain get is sent.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerStr);
		mAccess.setRequestParameter("entityid", entityId);
		mAccess.setRequestParameter("page", pageStr);
		mAccess.setRequestParameter("count", countStr);
		// Sent as the text true or false, produced by Boolean.toString.
		mAccess.setRequestParameter("checktotalcount", checkTotalStr);
		mAccess.setRequestParameter("ordertype", orderType);
		mAccess.setRequestParameter("orderattr", orderAttr);
		
		//モードでパラメータを分ける。
		switch(mode)
		{
		// default is written first but runs only for an unknown mode. Each of the three known
		// modes has its own case below.
		default:
			break;
		// A keyword search adds the keyword and the lookup flag. This case breaks before the
		// filter-id step, so no filterids parameter is sent in this mode.
		case FIND_ENTITY_OBJECTS:
			String	keyword		= request.getKeyword();
			String	lookupFlag	= Boolean.toString(request.isLookup());
			
			mAccess.setRequestParameter("crmkeyword", keyword);
			mAccess.setRequestParameter("islookup", lookupFlag);
			break;
		// The associated-objects mode adds the related entity, the source object and the relation
		// key. It has no break, so it continues into the GET_ENTITY_OBJECTS case and also sends
		// filter ids.
		case GET_ASSOC_ENTITY_OBJECTS:
			String	relEntityId	= request.getRelationEntityId();
			String	objId		= request.getObjectId();
			
			mAccess.setRequestParameter("relationentityid", relEntityId);
			mAccess.setRequestParameter("objectid", objId);
			mAccess.setRequestParameter("relationkey", relationKey);
			// フィルターIDの設定も行う
		case GET_ENTITY_OBJECTS:
			List<String>	filterIds	= request.getFilterIds();
		
			// Filter ids are joined with a comma before every id after the first, so ["a", "b",
			// "c"] becomes a,b,c. A null or empty list leaves builder null, and a list of one
			// empty string leaves it at length 0. In both cases no filterids parameter is sent.
			if (filterIds != null)
			{
				StringBuilder	builder	= null;
				
				for (String filterId : filterIds)
				{
					if (builder == null)
					{
						builder	= new StringBuilder();
					}
					else 
					{
						filterId = "," + filterId;
					}
					
					builder.append(filterId);
				}
				
				if (builder != null && 
					builder.length() != 0)
				{
					mAccess.setRequestParameter("filterids", builder.toString());
				}
			}
			break;
		}
		
		// A null body is treated as an HTTP failure. The status code is then read from mAccess and
		// wrapped in an HttpException; for example, status 500 gives the message Http Error :
		// [500].
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		// A readable reply with a non-200 status is not an exception here; the SearchResult
		// carries the code back to the caller.
		return convert2EntityObjects(result);

	}
	
	@Override
	public void cancel()
	{
		// Cancelling only reaches the transport when the injected ApiHttpRequest also implements
		// Cancelable. Otherwise this does nothing.
		if (mAccess instanceof Cancelable)
		{
			((Cancelable)mAccess).cancel();
		}
	}
	
	/**
	 * Requests a new email form for one object with action createEmail. After a 200 status, the
	 * response element's id becomes the workspace id, and its formview child, which must exist, is
	 * built into the layout.
	 */
	@Override
	public FormDefinition createEmail(EntityObjectRef	request) throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(request);

		String		sessionId		= request.getSessionId();
		
		String		providerStr		= Integer.toString(request.getProviderNo());
		String		objectId		= request.getObjectId();
		String		entityId		= request.getEntityId();
		
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("createEmail");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(EntityObjectRef.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerStr);
		mAccess.setRequestParameter("objectid", objectId);
		mAccess.setRequestParameter("entityid", entityId);
	
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	result2	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", result2));
		}
		
		FormDefinition	formDef		= new FormDefinition();
		XmlElement		root		= XmlRootParser.getRoot(mParser, result);
		ResponseParser.xmlObject2Respose(root, formDef);

		if (formDef.getCode() != 200)
			return formDef;

		XmlElement	rootElement	= root.getElement("response");
		
		formDef.setWorkspaceId(rootElement.getAttribute("id"));

		String		tagName		= "formview";
		XmlElement	formviewEl	= rootElement.getElement(tagName);
		if (formviewEl == null)
		{
			throw new ServerException("cannot find " + tagName + " tag.");
		}
		
		FormLayout	layout	= getFormViewTag(formviewEl);
		
		formDef.setFormView(layout);
		
		return formDef;

	}
	
	/**
	 * Lists an entity's objects. Paging, ordering and any filter ids are sent.
	 */
	@Override
	public SearchResult getEntityObjects(SearchRequest request)
			throws HttpException, ConnectionException2, ServerException
	{
		return executeEntityObjectsMethod(
					request,
					"getEntityObjects",
					GET_ENTITY_OBJECTS);
	}

	/**
	 * Keyword search over an entity's objects. It also sends crmkeyword and islookup.
	 */
	@Override
	public SearchResult findEntityObjects(SearchRequest request)
			throws HttpException, ConnectionException2, ServerException
	{
		return executeEntityObjectsMethod(
					request,
					"findEntityObjects",
					FIND_ENTITY_OBJECTS);
	}

	/**
	 * Fetches the annotation list of one object. It sends objectid with the paging values, but no
	 * entityid or ordering fields. The reply is parsed as a regular object list.
	 */
	@Override
	public SearchResult getAnnotationList(
			SearchRequest request   ) throws HttpException, ServerException
	{
		String		sessionId		= request.getSessionId();
		int			providerNo		= request.getProviderNo();
		String		objectId		= request.getObjectId();
		
		String		providerStr		= Integer.toString(providerNo);
		String		pageStr			= Integer.toString(request.getPage());
		String		countStr		= Integer.toString(request.getCount());
		String		checkTotalStr	= Boolean.toString(request.isCheckTotalCount());
		
		//パラメータの設定
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getAnnotationList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerStr);
		mAccess.setRequestParameter("objectid", objectId);
		mAccess.setRequestParameter("page", pageStr);
		mAccess.setRequestParameter("count", countStr);
		mAccess.setRequestParameter("checktotalcount", checkTotalStr);

		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		return convert2EntityObjects(result);

	}
	
	
	/**
	 * Objects related to another object. executeEntityObjectsMethod sends the relation parameters
	 * and then, by falling through, the filter ids too.
	 */
	@Override
	public SearchResult getAssocEntityObjects(SearchRequest request)
			throws HttpException, ConnectionException2, ServerException
	{
		return executeEntityObjectsMethod(
					request,
					"getAssocEntityObjects",
					GET_ASSOC_ENTITY_OBJECTS);
	}
	
	/**
	 * Builds the action buttons of a form or list view. A null buttons element gives an empty
	 * list, not null. Each button copies id, label and name, and takes actionid from an optional
	 * actionbtn child. When an entities child exists, the button gets a fresh entity list filled
	 * with each entity's id and label.
	 */
	private List<ActionButton> getButtonItemList(XmlElement buttons)
	{
		List<ActionButton>	items	= new ArrayList<ActionButton>();
		
		if (buttons != null)
		{
			int	itemIndex	= 0;
			while(true)
			{
				XmlElement	button	= buttons.getElement("button", itemIndex++);
				if (button == null)
					break;
				
				ActionButton	item	= new ActionButton();
				item.setId(     button.getAttribute("id"));
				item.setLabel(  button.getAttribute("label"));
				item.setName(   button.getAttribute("name"));
				
				XmlElement	actionElement	= button.getElement("actionbtn");
				if (actionElement != null)
				{
					item.setActionId(actionElement.getAttribute("actionid"));
				}
				
				XmlElement	entities	= button.getElement("entities");
				if (entities != null)
				{
					// The entity list is created only when entities is present, so a button
					// without that child keeps ActionButton's own default for it.
					item.setEntityItemList(new ArrayList<>());
					
					int	entityIndex	= 0;
					while(true)
					{
						XmlElement	entity	= entities.getElement("entity", entityIndex++);
						if (entity == null)
							break;
						
						String		entityId	= entity.getAttribute("id");
						String		label		= entity.getAttribute("label");
						String		canNewStr	= entity.getAttribute("canNew");
						
						boolean		canNew	= StringUtils.toBoolean(canNewStr, false);
						
						item.addEntityItem(entityId, label);
					}
				}
				
				items.add(item);
			}
		}
		
		return items;
	}
	
	/**
	 * Builds a Calendar from a "y/m/d" date text and an "h:m" time text in the default time zone.
	 * An empty date, or a date or time of another shape, is an error; an empty time means midnight.
	 */
	private Calendar getCalendarValue(String date, String time) throws ResponseException
	{
		if (StringUtils.isEmpty(date))
			throw new ResponseException("date is null or empty");
		
		if (StringUtils.isEmpty(time))
			time	= "00:00";	//時間が空の場合は0:00とする。
		
		// The split counts decide the shape. A time of 9:30 gives two parts and passes, while
		// 9:30:00 gives three and falls through to the exception at the end; a date with only two
		// parts does the same.
		String[]	dates	= date.split("/");
		String[]	times	= time.split(":");
		if (dates.length == 3 &&
			times.length == 2)
		{
			Calendar	calendar	= Calendar.getInstance();
			try
			{
				// Calendar months start at zero, hence the minus one, so month text 12 becomes 11.
				// Seconds are set to zero here and milliseconds just below, so two results built
				// from the same texts compare equal.
				calendar.set(Integer.parseInt(dates[0]), 
					Integer.parseInt(dates[1]) - 1, 
					Integer.parseInt(dates[2]),
					Integer.parseInt(times[0]),
					Integer.parseInt(times[1]),
					0);
				
				calendar.set(Calendar.MILLISECOND, 0);
				
				return calendar;
			}
			catch(NumberFormatException e)
			{
				// A part that is not a number is reported with both input texts, and the parse
				// error is kept as the cause.
				throw new ResponseException(String.format(
					"date[%s] time[%s]", date, time), 
					e);
			}
		}
		
		throw new ResponseException(String.format(
			"date[%s] time[%s]", date, time));
	}
	
	
	/**
	 * Builds one row's cells. A null row element gives null rather than an empty list. Each cell
	 * reads rowspan and colspan with 1 as the fallback, then walks every child element, whatever
	 * its name.
	 */
	private List<FormCell>	getCells(XmlElement cellList)
	{
		if (cellList == null)
			return null;
		
		List<FormCell>	cellSet		= new Vector<FormCell>();
		int				cellIndex	= 0;
		
		while(true)
		{
			XmlElement	cell	= cellList.getElement("cell", cellIndex++);
			if (cell == null)
				break;
			
			FormControl	control	= null;
			FormCell	newCell	= new FormCell();
			
			String		spanStr	= cell.getAttribute("rowspan");
			int			span	= StringUtils.toInt(spanStr, 1);

			newCell.setRowSpan(span);
			
			String		colStr	= cell.getAttribute("colspan");
			span				= StringUtils.toInt(colStr, 1);
			
			newCell.setColSpan(span);
			
			
			int	index	= 0;

			while(true)
			{
				// getElement(index) with no name walks all children in order, so label and control
				// tags may appear in any order inside a cell.
				XmlElement	el	= cell.getElement(index++);
				if (el == null)
					break;
				
				String	tagName	= el.getName();
				// The label tag is matched case-sensitively and skips the control step through
				// continue. Every control tag below is matched ignoring case.
				if (tagName.equals("label"))
				{
					newCell.setLabel(el.getText());
					continue;
				}
				else if (tagName.equalsIgnoreCase("checkboxctrl"))
				{
					// Each branch creates its control type and reads that type's own attributes.
					// The attributes common to all controls are read after the chain, for
					// whichever control was made.
					control	= new CheckboxControl();
					
					CheckboxControl	checkbox	= (CheckboxControl)control;
					
					String			name		= el.getAttribute("name");
					
					checkbox.setName(name);
					
					String			checked	= el.getAttribute("value");
					// A missing or unreadable value counts as unchecked, because false is the
					// fallback.
					boolean			bVal	= StringUtils.toBoolean(checked, false);
					
					checkbox.setChecked(bVal);
				}
				else if (tagName.equalsIgnoreCase("datetimectrl"))
				{
					control					= new DateTimeControl();
					
					DateTimeControl	datetime	= (DateTimeControl)control;
					
					String			restrction	= el.getAttribute("restriction");
					
					datetime.setRestriction(restrction);
					
					String			value		= el.getAttribute("value");
					
					datetime.setValue(value);
					
					String			date		= el.getAttribute("date");
					String			time		= el.getAttribute("time");
					
					// The structured date is parsed apart from the raw value text. Year, month and
					// day start at -1 and stay there unless the date splits into exactly three
					// parts. Hour and minute start at 0 unless the time splits into exactly two
					// parts. So the date x yields no Calendar, while a good date with time 10
					// gives midnight.
					if (!StringUtils.isEmpty(date))
					{
						String[]		dates	= date.split("/");
						
						int				year	= -1,
										month	= -1,
										day		= -1;
						
						if (dates.length == 3)
						{
							year	= StringUtils.toInt(        dates[0], -1);
							month	= StringUtils.toInt(        dates[1], -1);
							day		= StringUtils.toInt(        dates[2], -1);
						}
						
						int				hour	= 0,
										min		= 0;
						
						if (!StringUtils.isEmpty(time))
						{
							String[]		times	= time.split(":");
							if (times.length == 2)
							{
								hour			= StringUtils.toInt(     times[0], 0);
								min				= StringUtils.toInt(     times[1], 0);
							}
						}
						
						// A Calendar is set only when all three date parts are positive; otherwise
						// setDateTime is not called and the control keeps only its value text. The
						// month is stored zero-based, so 1 becomes 0.
						if (year > 0 && 
							month > 0 &&
							day > 0)
						{
							//year, month, day, hour, minは設定されているのでここを有効にする。
							Calendar	calendar	= Calendar.getInstance();
							calendar.set(year, month - 1, day, hour, min);
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							
							datetime.setDateTime(calendar);
						}
					}
				}
				else if (tagName.equalsIgnoreCase("inputctrl"))
				{
					control					= new InputControl();
					
					InputControl	input	= (InputControl)control;
					
					String			restrction	= el.getAttribute("restriction");
					
					input.setRestriction(restrction);
					
					String			value		= el.getAttribute("value");
					
					input.setValue(value);
					
				}
				else if (tagName.equalsIgnoreCase("inputareactrl"))
				{
					// Multi-line input reads the same restriction and value attributes as
					// inputctrl, only into an InputAreaControl.
					control					= new InputAreaControl();
					
					InputAreaControl	input	= (InputAreaControl)control;
					
					String			restrction	= el.getAttribute("restriction");
					
					input.setRestriction(restrction);
					
					String			value		= el.getAttribute("value");
					
					input.setValue(value);					
				}
				else if (tagName.equalsIgnoreCase("lookupctrl"))
				{
					// Lookup controls carry the most data. They hold name, value, valuetype and
					// style, the entities that can be looked up together with their canNew flag
					// (false when absent), and the party ids.
					control					= new LookupControl();
					
					LookupControl	lookup	= (LookupControl)control;
					
					String			name		= el.getAttribute("name");
					
					lookup.setName(name);
					
					String			value		= el.getAttribute("value");
					
					lookup.setValue(value);
					
					{
						String			valueType	= el.getAttribute("valuetype");
						
						lookup.setValueType(valueType);
					}

					String			style		= el.getAttribute("style");
					
					lookup.setStyle(style);
					
					//Entityタグの解析
					XmlElement		entities	= el.getElement("entities");
					if (entities != null)
					{
						int				entityIndex	= 0;
						
						while(true)
						{
							XmlElement	entity	= entities.getElement("entity", entityIndex++);
							if (entity == null)
								break;
							
							String		entityId	= entity.getAttribute("id");
							String		label		= entity.getAttribute("label");
							String		canNewStr	= entity.getAttribute("canNew");
							
							boolean		canNew	= StringUtils.toBoolean(canNewStr, false);
							
							lookup.addEntityItem(entityId, label, canNew);
						}
					}
					
					{
						// num is stored as given, 0 when absent, and is not checked against the
						// number of partyid children that follow. Each partyid passes its name,
						// its type and its text content to addPartyItem, in that argument order.
						XmlElement	partyIds	= el.getElement("partyids");
						if (partyIds != null)
						{
							String			num		= partyIds.getAttribute("num");
							int				numVal	= StringUtils.toInt(num, 0);
							
							lookup.setPartyIdNum(numVal);
							
							int		partyIndex	= 0;
							while(true)
							{
								XmlElement	party	= partyIds.getElement("partyid", partyIndex++);
								if (party == null)
									break;
								
								String			type	= party.getAttribute("type");
								String			name2	= party.getAttribute("name");

								String			value2	= party.getText();
								
								lookup.addPartyItem(name2, type, value2);
							}
							
						}
					}
				}
				else if (tagName.equalsIgnoreCase("picklistctrl"))
				{
					// Each item under items adds an id and a label. A picklist without an items
					// child gets no entries.
					control					= new PickListControl();
					
					PickListControl	pickList	= (PickListControl)control;
					
					String			name	= el.getAttribute("name");

					pickList.setName(name);
					
					String			value		= el.getAttribute("value");
					
					pickList.setValue(value);
					
					//Itemsタグの解析
					XmlElement		items	= el.getElement(  "items");
					if (items != null)
					{
						int				itemIndex	= 0;
						
						while(true)
						{
							XmlElement	item	= items.getElement("item", itemIndex++);
							if (item == null)
								break;
							
							String		itemId	= item.getAttribute("id");
							String		label	= item.getAttribute("label");
							
							pickList.addItem(itemId, label);
						}
					}
					
				}
				else if (tagName.equalsIgnoreCase("radiobuttonctrl"))
				{
					// Option buttons are read before the value attribute, which becomes the
					// initial selection.
					control					= new RadioButtonControl();
					
					RadioButtonControl	oButton	= (RadioButtonControl)control;
					
					String			name	= el.getAttribute("name");

					oButton.setName(name);
					
					//ボタンの解析
					XmlElement		buttons	= el.getElement("buttons");
					if (buttons != null)
					{
						int				itemIndex	= 0;
						
						while(true)
						{
							XmlElement	button	= buttons.getElement("button", itemIndex++);
							if (button == null)
								break;
							
							String		itemId	= button.getAttribute("id");
							String		label	= button.getAttribute("label");
							
							oButton.addOptionButton(itemId, label);
						}
					}
					
					String			defaultValue	= el.getAttribute("value");
						
					oButton.setInitialValue(defaultValue);
					
				}
				else if (tagName.equalsIgnoreCase("attachmentctrl"))
				{
					// cnt falls back to -1, which keeps an absent count apart from a real count of
					// 0.
					control					= new AttachmentControl();
					
					AttachmentControl	attach	= (AttachmentControl)control;
					
					String		numStr	= el.getAttribute("cnt");
					
					int			num	= StringUtils.toInt(numStr, -1);
					
					attach.setNum(num);
				}
				else if (tagName.equalsIgnoreCase("memoctrl"))
				{
					//MemoControlの場合はタグの下位階層はない
					control					= new MemoControl();
				}
				else
				{
					//未定義の要素を渡す
					control	= new UnsupportedControl(tagName);
				}
				
				{
					// Every control, including UnsupportedControl for an unknown tag, gets id,
					// requiredlevel, proptype and crudflags. The else branch above guarantees that
					// control is set here, and crudflags falls back to 0.
					String			id	= el.getAttribute("id");
					
					control.setId(id);
					
					String			reqLevel	= el.getAttribute("requiredlevel");
					
					control.setLevel(reqLevel);
					
					//プロパティータイプ
					{
						String			propType	= el.getAttribute("proptype");
						
						control.setPropType(propType);
					}
					
					//CRUDフラグ
					{
						String			crudStr	= el.getAttribute("crudflags");
						int				crud	= StringUtils.toInt(crudStr, 0);
						
						control.setCRUDFlag(crud);
					}
				}

				// Called once for each control child of the cell; label children never reach this
				// line.
				newCell.setFormControl(control);
			}
			
			cellSet.add(newCell);
		}
		
		return cellSet;
	}
	
	/**
	 * Loads a form for one object. In detail-view mode the reply holds either a navigation block,
	 * handled as a sitemap, or a workspace containing a formview. In any other mode a formview
	 * sits directly under response.
	 */
	private FormDefinition getEntityObjectForm(
			EntityObjectBinding	binding,
			String				action,
			int                 mode 
			)
			throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(binding);
		
		String		sessionId	= binding.getSessionId();
		String		providerId	= Integer.toString(binding.getProviderNo());
		String		entityId	= binding.getEntityId();
		String		objectId	= binding.getObjectId();
		
		//パラメータの設定
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction(action);

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(EntityObjectBinding.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerId);
		mAccess.setRequestParameter("entityid", entityId);
		mAccess.setRequestParameter("objectid", objectId);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		XmlElement				root		= XmlRootParser.getRoot(mParser, result);
		FormDefinition			formDef		= new FormDefinition();
		
		ResponseParser.xmlObject2Respose(root, formDef);

		//ステータスが200でないなら何もしない
		if (formDef.getCode() != 200)
			return formDef;

		XmlElement	        formviewEl	= null;
		// Detail view: the detailview element is required, and it supplies the entity id for both
		// branches below.
		if(mode == GET_ENTITY_OBJECT_DETAIL_VIEW){
		    XmlElement rootElement = root.getElement("response");
		    XmlElement detailviewEl = rootElement.getElement("detailview");
		    if (detailviewEl == null)
		    {
		        throw new ServerException("cannot find detailview tag.");        
		    }
			formDef.setEntityId(detailviewEl.getAttribute("entityid"));
			
		    XmlElement sitemapEl = detailviewEl.getElement("navigation");
		    // When navigation is present, the form is flagged as a sitemap and returned at once
		    // with its group list. No workspace or formview is read, and setFormView is never
		    // called on that result.
		    if (sitemapEl != null){
	            //サイトマップも返ってきている場合は
	            //サイトマップを設定し、処理を終了する。
	            formDef.setSitemap(true);
	            List<AreaGroup> groupList = getSitemapTag(sitemapEl);
	            formDef.setGroupList(groupList);
	            return formDef;
		    }else{
		        // Without navigation, workspace and its formview are both required, and either one
		        // missing raises a ServerException. The workspace id is set and the sitemap flag
		        // is cleared.
		        XmlElement workspace = detailviewEl.getElement("workspace");
		        if (workspace == null){
                    throw new ServerException("cannot find workspace tag.");        
		        }
		        formDef.setWorkspaceId(workspace.getAttribute("id"));
		        formDef.setSitemap(false);
		        formviewEl = workspace.getElement("formview");
		        if (formviewEl == null)
		        {
		            throw new ServerException("cannot find formview tag.");        
		        }
		    }
		}else{
		    // Detail form and any other mode: formview is read directly under response.
		    XmlElement	rootElement = root.getElement("response");
		    formviewEl	        = rootElement.getElement("formview");
		    if (formviewEl == null)
		    {
		        throw new ServerException("cannot find formview tag.");        
		    }
		}
		
		FormLayout	layout	= getFormViewTag(formviewEl);
		
		formDef.setFormView(layout);
		
		return formDef;
	}
	
	/**
	 * Detail form of one object. getEntityObjectForm takes the formview under response.
	 */
	@Override
	public FormDefinition getEntityObjectDetailForm(
			EntityObjectBinding		binding
			)
			throws HttpException, ConnectionException2, ServerException
	{
		return getEntityObjectForm(
		            binding,
		            "getEntityObjectDetailForm",
		            GET_ENTITY_OBJECT_DETAIL_FORM);
	}
	
	/**
	 * Detail view of one object. The reply may be a sitemap instead of a form, which callers can
	 * tell from the sitemap flag set on the result.
	 */
	@Override
    public FormDefinition getEntityObjectDetailView(
            EntityObjectBinding     binding
            ) 
            throws HttpException, ConnectionException2, ServerException
    {
	    return getEntityObjectForm(
	                binding,
	                "getEntityObjectDetailView",
	                GET_ENTITY_OBJECT_DETAIL_VIEW);
    }
	
	/**
	 * Builds a FormLayout from a formview element: the available new-form count, the action
	 * buttons, then each tab with its sections. Without a tabs element the layout is returned
	 * holding only the count and the buttons.
	 */
	private FormLayout getFormViewTag(XmlElement  element) 
	{
	    FormLayout	layout	    = new FormLayout();
        //利用可能な画面の数を取得
        {
            String		        availableCountStr	= element.getAttribute("availableFormNewCount");
            // The count is set only when the attribute exists. An existing value that cannot be
            // read as a number becomes 0 through the fallback.
            if(availableCountStr != null){
                int		        availableCount		= StringUtils.toInt(availableCountStr, 0);          
                layout.setAvailableFormNewCount(availableCount);
            }
        }
            
        /**
         * ボタンタグの解析
         */
        {
            XmlElement	buttons	= element.getElement(  "buttons");
            layout.setButtonItem(getButtonItemList(buttons));
        }
        
        XmlElement	tabs	= element.getElement(  "tabs");
        if (tabs == null)
        {
            return layout;
        }
        
        //各タブ内のシートを取得する。
        int				tabIndex	= 0;
        while (true)
        {
            XmlElement	tab     = tabs.getElement("tab", tabIndex++);
            if (tab == null)
                break;
            
            FormTab	 formTab	= new FormTab();
            
            String	label	= tab.getAttribute("label");
            formTab.setLabel(label);
            
            // A tab without sections gets a null section list, because getSectionList returns null
            // for a missing element.
            XmlElement sections	= tab.getElement("sections");
            List<FormSection>	secSet	= getSectionList(sections);
            formTab.setSectionList(secSet);
            
            layout.addTab(formTab);
        }
        
	    return layout;
	}   
	
	/**
	 * Builds a section's rows, each with its cells. A missing rows element gives null, and a row
	 * with no cell children gives an empty cell list.
	 */
	private List<FormRow> getRows(XmlElement rowList)
	{
		if (rowList == null)
			return null;
		
		List<FormRow>	rowSet		= new Vector<FormRow>();
		int				rowIndex	= 0;
		
		while(true)
		{
			XmlElement	row		= rowList.getElement("row", rowIndex++);
			if (row == null)
				break;
			
			FormRow		newRow	= new FormRow();
			List<FormCell>	cells	= getCells(row);
			newRow.setCellList(cells);

			rowSet.add(newRow);
		}
		
		return rowSet;
	}
	
	/**
	 * Builds a tab's sections. showbar defaults to false, and the label text is copied only when a
	 * label child exists. A missing sections element gives null.
	 */
	private List<FormSection> getSectionList(XmlElement sections)
	{
		if (sections == null)
			return null;
		
		List<FormSection>	secSet		= new Vector<FormSection>();
		int					secIndex	= 0;
		
		while(true)
		{
			XmlElement	sec	= sections.getElement("section", secIndex++);
			if (sec == null)
				break;
			
			FormSection	newSec	= new FormSection();
			String		value	= sec.getAttribute("showbar");
			boolean		bVal	= StringUtils.toBoolean(value, false);
			newSec.setShowBar(bVal);
			
			XmlElement	secLabel	= sec.getElement("label");
			if (secLabel != null)
			{
				String	text	= secLabel.getText();
				newSec.setLabel(text);
			}
			
			XmlElement       rows	= sec.getElement("rows");
			List<FormRow>	rowSet	= getRows(rows);
			newSec.setRowList(rowSet);
			
			secSet.add(newSec);
		}
		
		return secSet;
	}
	
	/**
	 * Reads the group children of a navigation or area element into AreaGroups. Each group gets
	 * its subarea children as ViewDescriptors. Null input gives null.
	 */
	private List<AreaGroup> getSitemapTag(XmlElement element)
	{
		if (element == null)
			return null;
		
		List<AreaGroup>	groupList	= new Vector<AreaGroup>();
		int				index		= 0;
		
		while(true)
		{
			XmlElement	el	= element.getElement(  "group", index++);
			if (el == null)
				break;
			
			AreaGroup	group	= new  AreaGroup();
			
			String		id	= el.getAttribute("id");
			group.setId(id);
			
			String		defStr	= el.getAttribute(  "isdefault");
			// A group counts as default for 1 or for true in any letter case. A subarea below
			// counts as default only for exactly 1, so true on a subarea reads as false.
			boolean		def		= "1".equals(defStr) || 
								  "true".equalsIgnoreCase(defStr);
			group.setDefault(def);
			
			String		label	= el.getAttribute(  "label");
			group.setLabel(label);
			
			// The icon is optional, and its url is copied only when the element exists; subareas
			// follow the same rule.
			XmlElement	icon	= el.getElement("icon"    );
			if (icon != null)
			{
				group.setIconUrl(icon.getAttribute("url"));
			}
			
			int				subIndex	= 0;
			
			while(true)
			{
				XmlElement	sub	= el.getElement(  "subarea", subIndex++);
				if (sub == null)
					break;
				
				ViewDescriptor	subView	= new ViewDescriptor();
				
				String			subId	= sub.getAttribute("id");
				subView.setId(subId);
				
				String			entityId	= sub.getAttribute("entityid"   );
				subView.setEntityId(entityId);
				
				String			workspaceId	= sub.getAttribute("workspaceid");
				subView.setWorkspaceId(workspaceId);
				
				String			subDef	= sub.getAttribute(  "isdefault");
				boolean			bSubDef	= "1".equals(subDef);
				
				subView.setDefault(bSubDef);
				
				String			subLabel	= sub.getAttribute("label");
				subView.setLabel(subLabel);
				
				String			viewType	= sub.getAttribute("viewtype");
				subView.setViewType(viewType);
				
				String			subType		= sub.getAttribute("subtype");
				subView.setSubType(subType);
				
				XmlElement		subIcon		= sub.getElement("icon"    );
				if (subIcon != null)
				{
					String		url	= subIcon.getAttribute("url");
					subView.setIconUrl(url);
				}
				
				group.addSubArea(subView);
			}
			
			groupList.add(group);
		}
		
		return groupList;
	}
	
	/**
	 * Adds every item's id and label to the filter definition in document order. A null items
	 * element does nothing.
	 */
	private void initFilterSelectorItems(XmlElement items,
			FilterDefinition fd)
	{
		if (items == null)
			return;
		
		int				itemIndex	= 0;
		while(true)
		{
			XmlElement	item	= items.getElement("item", itemIndex++);
			if (item == null)
				break;
			
			String		id		= item.getAttribute("id");
			String		label	= item.getAttribute("label");
			
			fd.addItem(id, label);
		}
	}
	
	/**
	 * Shared by updateEntityObject and updateAndSendEmail, which differ only in the action name.
	 * The caller's update XML goes as the paramxml parameter. A 200 reply must carry a formview
	 * under response, which is built into the returned form like the other form calls.
	 */
	private FormDefinition updateObject(
			EntityObjectUpdateRequest	request,
			String		action
			) throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(request);
		
		String		sessionId	= request.getSessionId();
		int			providerNo	= request.getProviderNo();
		String		objectId	= request.getObjectId();
		String		updateXml	= request.getUpdateXml();
		
		String		providerStr	= Integer.toString(providerNo);
		
		//パラメータの設定
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction(action);

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(EntityObjectUpdateRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerStr);
		mAccess.setRequestParameter("objectid", objectId);
		mAccess.setRequestParameter("paramxml", updateXml);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		XmlElement				root		= XmlRootParser.getRoot(mParser, result);
		FormDefinition			formDef		= new FormDefinition();
		
		ResponseParser.xmlObject2Respose(root, formDef);

		//ステータスが200でないなら何もしない
		if (formDef.getCode() != 200)
			return formDef;
		
		XmlElement	rootElement	= root.getElement("response");
		String		tagName		= "formview";
		XmlElement	formviewEl	= rootElement.getElement(tagName);
		if (formviewEl == null)
			throw new ServerException("cannot find " + tagName + " tag.");
		
		FormLayout	layout	= getFormViewTag(formviewEl);
		
		formDef.setFormView(layout);
		
		return formDef;
	}
	
	/**
	 * Lists templates for an entity. The reply uses the same objects layout as a search and is
	 * parsed by convert2EntityObjects.
	 */
	@Override
    public SearchResult getTemplateList(TemplateRequest templateRequest) throws HttpException,
                                                                        ConnectionException2,
                                                                        ServerException
    {
	    RequestChecker.checkRequest(templateRequest);
	    String sessionId = templateRequest.getSessionId();
	    int providerNumber = templateRequest.getProviderNo();
	    String providerString = Integer.toString(providerNumber);
	    String entityId = templateRequest.getEntityId();
	        
	    mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateList");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(TemplateRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerString);
        mAccess.setRequestParameter("entityid", entityId);
        
        String result = mAccess.doExecute();
        if(result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2EntityObjects(result);    
    }
	
	/**
	 * Fetches one template's content for an object, identified by entity, object and template id.
	 */
	@Override
    public TemplateValue getTemplateValue(TemplateRequest templateRequest) throws HttpException,
                                                                          ConnectionException2,
                                                                          ServerException
    {
        RequestChecker.checkRequest(templateRequest);
        String sessionId = templateRequest.getSessionId();
        int providerNumber = templateRequest.getProviderNo();
        String providerString = Integer.toString(providerNumber);
        String entityId = templateRequest.getEntityId();
        String objectId = templateRequest.getObjectId();
        String templateId = templateRequest.getTemplateId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateValue");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(TemplateRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerString);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("objectid", objectId);
        mAccess.setRequestParameter("templateid", templateId);
        
        String result = mAccess.doExecute();
        if(result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        
        XmlElement root = XmlRootParser.getRoot(mParser, result);
        TemplateValue templateValue = new TemplateValue();
        ResponseParser.xmlObject2Respose(root, templateValue);
        if(templateValue.getCode() != 200)
            return templateValue;
        
        XmlElement responseElement = root.getElement("response");
        XmlElement templateElement;
        // The template element is looked for under response when that element exists, and directly
        // under the root otherwise; either way it is required. The subject and body texts are each
        // optional and stay unset when their element is absent.
        if(responseElement != null)
        {
            templateElement = responseElement.getElement("template");
        }else{
            templateElement = root.getElement("template");
        }
        if(templateElement == null)
        {
            throw new ServerException("cannot find template tag.");
        }
        XmlElement subjectPresentationxml = templateElement.getElement("subjectpresentationxml");
        XmlElement presentationxml = templateElement.getElement("presentationxml");
        if(subjectPresentationxml != null)
            templateValue.setSubjectPresentation(subjectPresentationxml.getText());
        if(presentationxml != null)
            templateValue.setPresentation(presentationxml.getText());
        return templateValue;
    }
	
	/**
	 * Loads the whole sitemap. Each area under the required sitemap element becomes a ViewGroup2,
	 * whose groups are read by getSitemapTag, the same reader used for the detail view's
	 * navigation block.
	 */
	@Override
	public AreaCollection getSitemap(SimpleKey key)
			throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(key);
		
		String			sessionId	= key.getSessionId();
		int				providerNo	= key.getProviderNo();
		String			providerStr	= Integer.toString(providerNo);
		
		//パラメータの設定
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getSiteMap");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SimpleKey.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerStr);
		
	    String		result	= mAccess.doExecute();
	    if (result == null)
	    {
	        int	code	= mAccess.getStatusCode();
	        throw new HttpException(String.format("Http Error : [%d]", code));
	    }
	    
	    XmlElement			root	= XmlRootParser.getRoot(mParser, result);
	    AreaCollection		areas	= new AreaCollection();
	    
	    ResponseParser.xmlObject2Respose(root, areas);

	    //ステータスが200でないなら何もしない
	    if (areas.getCode() != 200)
	        return areas;
        
        XmlElement	rootElement	= root.getElement("response");
        String		tagName		= "sitemap";
        XmlElement	sitemapEl	= rootElement.getElement(tagName);
        if (sitemapEl == null)
        {
            throw new ServerException("cannot find " + tagName + " tag.");        
        }
        
        int			index		= 0;
        while(true)
        {
            XmlElement	area	= sitemapEl.getElement(  "area", index++);
            if (area == null)
                break;
            
            ViewGroup2	subArea	= new    ViewGroup2();
            String		id	= area.getAttribute("id");
            subArea.setId(id);
            
            String		defStr	= area.getAttribute(  "isdefault");
            // An area's isdefault is true only for exactly 1, as with subareas and unlike groups.
            boolean		def		= "1".equals(defStr);
            subArea.setDefault(def);
            
            String		label	= area.getAttribute(  "label");
            subArea.setLabel(label);
            
            XmlElement	icon	= area.getElement("icon"    );
            if (icon != null)
            {
                String		url			= icon.getAttribute("url");
                subArea.setIconUrl(url);
            }
            
            List<AreaGroup>		groupList	= getSitemapTag(area);
            subArea.setGroupList(groupList);
            
            areas.addArea(subArea);
        }
		
		return areas;
	}
	
	/**
	 * Fetches a grid definition for a view filter, sending the entity and the lookup flag as true
	 * or false.
	 */
	@Override
	public EntityGridData getGridXml(ViewFilterRequest filterRequest)
			throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(filterRequest);
		
		String		sessionId		= filterRequest.getSessionId();
		
		String		providerNo		= Integer.toString(filterRequest.getProviderNo());
		String		viewFilterId	= filterRequest.getViewFilterId();
		String		entityId		= filterRequest.getEntityId();
		String		lookup			= Boolean.toString(filterRequest.isLookup());
		
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getGridXml");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ViewFilterRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("viewfilterid", viewFilterId);
		mAccess.setRequestParameter("entityid", entityId);
		mAccess.setRequestParameter("islookup", lookup);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		XmlElement		root	= XmlRootParser.getRoot(mParser, result);
		EntityGridData	data	= new EntityGridData();
		ResponseParser.xmlObject2Respose(root, data);
		
        if (data.getCode() != 200)
        	return data;

        XmlElement	rootEl	= root.getElement("response");
       
        XmlElement	grid	= rootEl.getElement(  "grid");
        if (grid == null)
        {
            throw new ServerException("cannot find grid tag.");        
        }
        
        // grid and attributes are both required. The entity id and grid id come from the grid
        // element, and each attribute child adds its attributeid and label in document order.
        XmlElement	attributes	= grid.getElement("attributes");
        if (attributes == null)
        {
            throw new ServerException("cannot find attributes tag.");        
        }

        //エンティティ―IDを設定
        data.setEntityId(grid.getAttribute("entityid"));
        
        //グリッドIDを設定
        data.setGridId(  grid.getAttribute(  "gridid"));
        
        //属性リストを設定
        int		index	= 0;
        while(true)
        {
            XmlElement	attribute	= attributes.getElement("attribute", index++);
            if (attribute == null)
                break;

            String		id		= attribute.getAttribute("attributeid");
            String		label	= attribute.getAttribute("label");
            
            data.addAttribute(id, label);
        }
        
        
        return data;
	}
	
	/**
	 * Loads a list workspace. The required workspace element gives the id, and its required
	 * listview gives the entity, view filter and relation key. Filter selectors and buttons are
	 * then read from the listview.
	 */
	@Override
	public Workspace getWorkspace(WorkspaceRequest workspaceRequest)
			throws HttpException, ConnectionException2, ServerException
	{
		RequestChecker.checkRequest(workspaceRequest);
		
		String		sessionId	= workspaceRequest.getSessionId();
		String		providerNo	= Integer.toString(workspaceRequest.getProviderNo());
		String		workspaceId	= workspaceRequest.getWorkspaceId();
		
		//パラメータの設定
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getWorkSpace");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(WorkspaceRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("workspaceid", workspaceId);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		XmlElement		root	= XmlRootParser.getRoot(mParser, result);
		Workspace		workspace	= new Workspace();
		ResponseParser.xmlObject2Respose(root, workspace);
		
        if (workspace.getCode() != 200)
        	return workspace;

        XmlElement	rootEl	= root.getElement("response");
        String		tagName	= "workspace";
        XmlElement	space	= rootEl.getElement(tagName);
        if (space == null)
        {
            throw new ServerException("cannot find " + tagName + " tag.");        
        }

        //IDを設定
        workspace.setWorkspaceId(space.getAttribute("id"));
        
        tagName						= "listview";
        XmlElement	listviewEl	= space.getElement(tagName);
        if (listviewEl == null)
        {
            throw new ServerException("cannot find " + tagName + " tag.");        
        }

        //エンティティ―IDを設定
        workspace.setEntityId(listviewEl.getAttribute(  "entityid"));
        
        //ビューフィルターIDを設定
        workspace.setViewFilterId(listviewEl.getAttribute(  "viewfilterid"));
        
        //リレーションキーを設定
        workspace.setRelationKey(listviewEl.getAttribute(  "relationkey"));
        
        XmlElement	filterSelectors	= listviewEl.getElement("filterselectors");

        if (filterSelectors != null)
        {
            int		index	= 0;
            while(true)
            {
                XmlElement	filterSelector	= filterSelectors.getElement("filterselector", index++);
                if (filterSelector == null)
                    break;
                
                FilterDefinition	fd	= new FilterDefinition();
                
                //フィルタータイプ設定
                String				type	= filterSelector.getAttribute(  "filtertype");
                fd.setFilterType(type);
                
                //ラベルの設定
                XmlElement			label	= filterSelector.getElement("label"  );
                if (label != null)
                {
                    String				labelStr	= label.getText();
                    fd.setLabel(labelStr);
                }
                
                // The cases have no break until the end of DATE. VIEW sets entityid, issubfilter
                // and quickfindid, then runs the SUPER step's id and then the DATE step. SUPER
                // takes the id and the DATE step, while DATE takes only its own step. The DATE
                // step marks filter support and reads the optional picklistctrl with its default
                // item and items. SEARCH only marks search support. Every selector, of any type,
                // is added after the switch.
                switch(fd.getFilterType())
                {
                case VIEW:
                    //ビューフィルタリング
                    String	entityId	= filterSelector.getAttribute(  "entityid"  );
                    fd.setEntityId(entityId);
                    String	isSubFilter	= filterSelector.getAttribute(  "issubfilter");
                    fd.setIsSubFilter(isSubFilter);
                    String	quickFindId	= filterSelector.getAttribute(  "quickfindid");
                    fd.setQuickFindId(quickFindId);
                    
                case SUPER:
                    //スーパーフィルタリング
                    String	id	= filterSelector.getAttribute(  "id");
                    fd.setId(id);
                    
                case DATE:
                    workspace.setSupportFilter(true);
                    
                    XmlElement	pickList	= filterSelector.getElement("picklistctrl");
                    if (pickList != null)
                    {
                        String	defItem	= pickList.getAttribute(  "defaultitem");
                        fd.setDefaultItem(defItem);
                        
                        XmlElement	items	= pickList.getElement("items");
                        if (items != null)
                        {
                            initFilterSelectorItems(items,
                                    fd);
                        }
                    }
                    break;
                    
                case SEARCH:
                    workspace.setSupportSearch(true);
                default:
                    break;
                }
                
                workspace.addFilterSelector(fd);
            }
        }
        
        // Buttons come from the listview, not from the workspace element. An absent buttons
        // element gives an empty list.
        XmlElement	buttonEl	= listviewEl.getElement("buttons");
        workspace.setButtonItem(getButtonItemList(buttonEl));
        
		return workspace;
	}
	
	/**
	 * Lists appointments between two dates. Both dates must be set, and a null one throws
	 * IllegalArgumentException before anything is sent.
	 */
	@Override
	public AppointmentList getScheduledObjectList(
			DateRange	dateRange
			) throws HttpException, ConnectionException2, ServerException 
	{
		RequestChecker.checkRequest(dateRange);
		
		String		sessionId	= dateRange.getSessionId();
		String		providerNo	= Integer.toString(dateRange.getProviderNo());
		Calendar	startDate	= dateRange.getStartDate();
		if (startDate == null)
		{
			throw new IllegalArgumentException("Start date is null");
		}
		
		Calendar	endDate		= dateRange.getEndDate();
		if (endDate == null)
		{
			throw new IllegalArgumentException("End date is null");
		}
		
		//月が0始まりなので、1プラスしている。
		String	startDateStr	= String.format(REQUEST_DATE_FORMAT, 
				startDate.get(Calendar.YEAR),
				startDate.get(Calendar.MONTH) + 1,
				startDate.get(Calendar.DATE));
		
		// Only year, month and day are sent, so the time of day held in either Calendar has no
		// effect on the request.
		String	endDateStr	= String.format(REQUEST_DATE_FORMAT, 
				endDate.get(Calendar.YEAR),
				endDate.get(Calendar.MONTH) + 1,
				endDate.get(Calendar.DATE));
		
		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getScheduledObjectList");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(DateRange.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("startdate", startDateStr);
		mAccess.setRequestParameter("enddate", endDateStr);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		
		XmlElement		root	= XmlRootParser.getRoot(mParser, result);
		AppointmentList		data	= new AppointmentList();
		ResponseParser.xmlObject2Respose(root, data);
		
        if (data.getCode() != 200)
        {
        	return data;
        }

        // As in convert2EntityObjects, the objects tag is required with status 200.
        XmlElement	response	= root.getElement(  "response");
        // With status 200 the objects element is mandatory. totalcount falls back to -1, as in
        // convert2EntityObjects.
        XmlElement	objects		= response.getElement(  "objects");
        if (objects == null)
        {
            throw new ServerException("cannot find objects tag.");
        }
        
        data.setOrderType(objects.getAttribute("ordertype"));
        data.setOrderAttr(objects.getAttribute(  "orderattr"));
        int		totalCount	= StringUtils.toInt(objects.getAttribute("totalcount"), -1);
        data.setTotalCount(totalCount);
        
        int		objectIndex	= 0;
        
        while(true)
        {
            XmlElement	object	= objects.getElement(  "object", objectIndex++);
            if (object == null)
                break;
            
            Appointment		appointment	= new Appointment();

            appointment.setEntityId(   object.getAttribute(  "entityid"   ));
            appointment.setObjectId(   object.getAttribute(  "objectid"   ));
            appointment.setPrimaryField(   object.getAttribute(  "primaryfield"));
            
            // The start and end texts are collected first because the date and time arrive as
            // separate attrval entries in any order. Ids other than the six tested below are
            // ignored.
            String	startDateStr1	= null,
            		startTimeStr	= null,
            		endDateStr1		= null,
            		endTimeStr		= null;
            
            int	attrIndex	= 0;
            while(true)
            {
                XmlElement	attribute	= object.getElement(  "attrval", attrIndex++);
                if (attribute == null)
                    break;
                
                String		attr	= attribute.getAttribute("id");
                String		value	= attribute.getAttribute(  "value");
                
                if ("displaytext".equals(attr)){
                	appointment.setDisplayText(value);
                }else if ("startdate".equals(attr)){
                	startDateStr1	= value;
                }else if ("starttime".equals(attr)){
                	startTimeStr	= value;
                }else if ("enddate".equals(attr)){
                	endDateStr1	= value;
                }else if ("endtime".equals(attr)){
                	endTimeStr	= value;
                }else if ("subcode".equals(attr)){
                	appointment.setSubCode(value);
                }
            }
            
            // Start and end are converted only after all attrvals are read. A missing start or end
            // date raises ResponseException from getCalendarValue, which ends the whole list
            // parse, not just this appointment. A missing time means midnight.
            appointment.setStartDate(getCalendarValue(startDateStr1, startTimeStr));
            appointment.setEndDate(  getCalendarValue(  endDateStr1, endTimeStr));
            
            //スケジュールリストに加える
            data.addAppointment(appointment);
        }
        
        return data;
	}
	
	/**
	 * Asks for the map URL of one object with action getMapUrl. The url element is optional;
	 * without it a 200 result comes back with no URL set.
	 */
	@Override
	public UrlData getMapList(EntityObjectLink	request)
			throws HttpException, ConnectionException2, ServerException 
	{
		RequestChecker.checkRequest(request);
		
		String		sessionId	= request.getSessionId();
		String		providerNo	= Integer.toString(request.getProviderNo());
		String		entityId	= request.getEntityId();
		String		objectId	= request.getObjectId();

		mAccess.setMethod("POST");
		mAccess.setActionFile("Crm.do");
		mAccess.setAction("getMapUrl");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(EntityObjectLink.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("entityid", entityId);
		mAccess.setRequestParameter("objectid", objectId);
		
		String		result	= mAccess.doExecute();
		if (result == null)
		{
			int	code	= mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
				
		XmlElement		root	= XmlRootParser.getRoot(mParser, result);
		UrlData			data	= new UrlData();
		ResponseParser.xmlObject2Respose(root, data);
		
        if (data.getCode() != 200)
        	return data;

        XmlElement	response	= root.getElement(  "response");
        
        XmlElement	url	= response.getElement(  "url");
        if (url != null)
    	{
    		String	urlText	= url.getText();
    		data.setUrl(urlText);
    	}
		
		return data;
	}
	
	/**
	 * Saves changes to an object under action updateEntityObject; see updateObject for the
	 * parameters and the reply.
	 */
	@Override
    public FormDefinition updateEntityObject(EntityObjectUpdateRequest  request) throws HttpException,
                                                                        ConnectionException2,
                                                                        ServerException
    {
	    return updateObject(
	                request,
	                "updateEntityObject"
	                );
    }
	
	/**
	 * Saves changes under action updateAndSendEmail. The reply is parsed the same way as for
	 * updateEntityObject.
	 */
	@Override
	public FormDefinition updateAndSendEmail(EntityObjectUpdateRequest	request)
			throws HttpException, ConnectionException2, ServerException 
	{
		    return updateObject(
		                request,
		                "updateAndSendEmail"
		                );
    }
	

	/**
	 * Sends an annotation change as paramxml together with the annotation id and paging values.
	 * The reply is read as an object list through convert2EntityObjects, so the caller gets a
	 * SearchResult back rather than a form.
	 */
	@Override
	public SearchResult updateAnnotation(
	    AnnotationListRequest annotationRequest
	                                     ) 
	                                             throws HttpException,
	                                             ServerException {
	    
	        String sessionId = annotationRequest.getSessionId();
	        int providerNumber = annotationRequest.getProviderNo();
	        String objectId = annotationRequest.getObjectId();
	        String annotationId = annotationRequest.getAnnotaionId();
	        String paramXml = annotationRequest.getParamXml();
	        
	        String providerString = Integer.toString(providerNumber);
	        String pageString = Integer.toString(annotationRequest.getPage());
	        String countSting = Integer.toString(annotationRequest.getCount());
	        String checkTotalString = Boolean.toString(annotationRequest.isCheckTotalCount());

	        mAccess.setMethod("POST");
	        mAccess.setActionFile("Crm.do");
	        mAccess.setAction("updateAnnotation");

	        mAccess.clearRequestParameter();
	        mAccess.setRequestParameter(AnnotationListRequest.SESSIONID_KEY, sessionId);
	        mAccess.setRequestParameter("providerNo", providerString);
	        mAccess.setRequestParameter("objectid", objectId);
	        mAccess.setRequestParameter("annotationid", annotationId);
	        mAccess.setRequestParameter("paramxml", paramXml);
	        mAccess.setRequestParameter("page", pageString);
	        mAccess.setRequestParameter("count", countSting);
	        mAccess.setRequestParameter("checktotalcount", checkTotalString);
	        
	        String result = mAccess.doExecute();
	        if(result == null)
	        {
	            int code = mAccess.getStatusCode();
	            throw new HttpException(String.format("Http Error : [%d]", code));
	        }
	        
	        return convert2EntityObjects(result);
	}

}
