package com.telrato.android;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant carries a fixed int event code. The groups use contiguous ranges: Click2Call
 * 70–79, Click2Save 80–87, Click2Like 88–95, Click2Rate 96–100, Click2Ratereview 101–105 and
 * Pageview 120–127. Rate and Ratereview have no Private variants.
 */
public enum CallType {
	Click2Call_Autosuggest_Alternative_company(70),
	Click2Call_Autosuggest_Same_company(71),
	Click2Call_Missed_call_business(72),
	Click2Call_Completed_call_business(73),
	Click2Call_Missed_call_Private(74),
	Click2Call_Completed_call_Private(75),
	Click2Call_Autosuggest_Details_Alternative_company(76),
	Click2Call_Autosuggest_Details_Same_company(77),
	Click2Call_Manual_Result_Private(78),
	Click2Call_Manual_Result_Business(79),

	Click2Save_Autosuggest_Details_Alternative_company(80),
	Click2Save_Autosuggest_Details_Same_company(81),
	Click2Save_Missed_call_business(82),
	Click2Save_Completed_call_business(83),
	Click2Save_Missed_call_Private(84),
	Click2Save_Completed_call_Private(85),
	Click2Save_Manual_Result_Private(86),
	Click2Save_Manual_Result_Business(87),

	Click2Like_Autosuggest_Details_Alternative_company(88),
	Click2Like_Autosuggest_Details_Same_company(89),
	Click2Like_Missed_call_business(90),
	Click2Like_Completed_call_business(91),
	Click2Like_Missed_call_Private(92),
	Click2Like_Completed_call_Private(93),
	Click2Like_Manual_Result_Private(94),
	Click2Like_Manual_Result_Business(95),

	Click2Rate_Autosuggest_Details_Alternative_company(96),
	Click2Rate_Autosuggest_Details_Same_company(97),
	Click2Rate_Missed_call_business(98),
	Click2Rate_Completed_call_business(99),
	Click2Rate_Manual_Result_Business(100),

	Click2Ratereview_Autosuggest_Details_Alternative_company(101),
	Click2Ratereview_Autosuggest_Details_Same_company(102),
	Click2Ratereview_Missed_call_business(103),
	Click2Ratereview_Completed_call_business(104),
	Click2Ratereview_Manual_Result_Business(105),

	PageviewAutosuggest(120),
	PageviewAutosuggestDetails(121),
	PageviewManualResultPrivate(122),
	PageviewManualResultBusiness(123),
	PageviewCompletedCallResultPrivate(124),
	PageviewCompletedCallResultBusiness(125),
	PageviewMissedCallResultPrivate(126),
	PageviewMissedCallResultBusiness(127),
	;	
	
    private int code;
    CallType(int code) {
        this.code = code;
    }
	public int getCode() {
		return code;
	}
	
	/**
	 * Reverse lookup filled once at class init. Codes must stay unique, because a duplicate would
	 * overwrite the earlier constant here.
	 */
	private static final Map<Integer, CallType> byCode = new HashMap<Integer, CallType>();
    static {
        for (CallType e : EnumSet.allOf(CallType.class))
        	byCode.put(e.getCode(), e);
    }

    /**
     * Returns null for any code not listed, for example 110.
     */
    public static CallType fromCode(int code){
          return byCode.get(code);
    }
    
}
