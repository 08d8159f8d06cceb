/*
 * Builds a SchoolDetailInfoDto from JSON response text by hand. It reads the header fields, then
 * the respObject fields, then three arrays: two lists of content entries and a tree of achievement
 * rows up to three levels deep. A failure while reading respObject ends the method early. A
 * failure inside one array leaves that list null or partly filled, and the method moves on to the
 * next array. Each return hands back the same dto created at the start, but its respObject and any
 * of its lists can be null.
 */
package com.drasato.llxue.detail.parser;

import com.drasato.llxue.common.utils.json.JsonUtils;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoData;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.model.schooldetailold.SchoolEventandSubject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolDetailInfoParser {
	/**
	 * Each section is parsed in its own try block, so a JSONException ends only that section and
	 * the sections after it still run, unless respObject itself cannot be parsed.
	 */
	public static SchoolDetailInfoDto parseSchoolDetailInfo(String jsonData){
		SchoolDetailInfoDto schoolDetailInfoDto = new SchoolDetailInfoDto();
		JSONObject jo = null;
		try {
			// If jsonData is not a JSON object, the exception is only printed, and errorCode,
			// errorMsg and result keep whatever a new dto starts with.
			jo = new JSONObject(jsonData);
			 schoolDetailInfoDto.errorCode = JsonUtils.optJsonString(jo,"errorCode","");
			 schoolDetailInfoDto.errorMsg = JsonUtils.optJsonString(jo,"errorMsg","");
			 schoolDetailInfoDto.result = JsonUtils.getJsonBoolean(jo, "result", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// respObject is read again from the raw text rather than from jo, so this step still runs
		// when the header parse failed. If this text is not a JSON object, the constructor below
		// throws and the method returns early.
		String respObject = JsonUtils.getJsonString(jsonData, "respObject", ""); 
		jo = null;
		SchoolDetailInfoData schoolDetailInfoData = null;
		try {
			jo = new JSONObject(respObject);
			// The data object is created only after the text parses, so on the early return the
			// dto's respObject stays unset.
			schoolDetailInfoData=new SchoolDetailInfoData();
			schoolDetailInfoData.introChn = JsonUtils.optJsonString(jo,"introChn","");
			schoolDetailInfoData.costLimit = JsonUtils.optJsonString(jo,"costLimit","");
			schoolDetailInfoData.apCount = JsonUtils.optJsonString(jo,"apCount","");
			schoolDetailInfoData.schoolName = JsonUtils.optJsonString(jo,"schoolName","");
			schoolDetailInfoData.schoolTranslation = JsonUtils.optJsonString(jo,"schoolTranslation","");
			schoolDetailInfoData.longitude = JsonUtils.optJsonString(jo,"longitude","");
			schoolDetailInfoData.latitude = JsonUtils.optJsonString(jo,"latitude","");
			schoolDetailInfoData.schoolLogo = JsonUtils.optJsonString(jo,"schoolLogo","");
			schoolDetailInfoData.uuid = JsonUtils.optJsonString(jo,"uuid","");
			schoolDetailInfoData.isCollect = JsonUtils.getJsonBoolean(jo,"isCollect",false);
		} catch (JSONException e) {
			e.printStackTrace();
			return schoolDetailInfoDto;
		}
		//解析mContents
		ArrayList<SchoolEventandSubject> mContentsArrayList = null;
		try {
			// getJSONArray throws when mContents is missing or is not an array. The list then
			// stays null, and that null overwrites the field's empty-list default below.
			JSONArray jsonArray=jo.getJSONArray("mContents");
			// The list exists before the loop starts. If the third entry lacks a key such as
			// title, the list keeps the first two entries and drops the rest.
			mContentsArrayList=new ArrayList<SchoolEventandSubject>();
			for (int i = 0; i < jsonArray.length(); i++) {
				  SchoolEventandSubject mContent = new SchoolEventandSubject();
				   JSONObject jsonObject=jsonArray.getJSONObject(i);
				   // Every key is read with getString, which throws when the key is missing, so
				   // one incomplete entry ends the whole section.
				   mContent.contentImageURL=jsonObject.getString("contentImageURL");
				   mContent.createTime=jsonObject.getString("createTime");
				   mContent.title=jsonObject.getString("title");
				   mContent.updateName=jsonObject.getString("updateName");
				   mContent.contentAddress=jsonObject.getString("contentAddress");
				   mContent.updateTime=jsonObject.getString("updateTime");
				   mContent.contentIntro=jsonObject.getString("contentIntro");
				   mContent.contentTime=jsonObject.getString("contentTime");
				   mContent.uuid=jsonObject.getString("uuid");
				   mContent.createName=jsonObject.getString("createName");
				   mContentsArrayList.add(mContent);
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even when parsing failed, so mContents can be null or partial.
		schoolDetailInfoData.mContents= mContentsArrayList;
		
		//解析scContents
		ArrayList<SchoolEventandSubject> scContentsArrayList = null;
		try {
			// The same rules as mContents apply here: a missing array leaves scContents null, and
			// a bad entry keeps only the entries before it.
			JSONArray jsonArray= jo.getJSONArray("scContents");
			scContentsArrayList=new ArrayList<SchoolEventandSubject>();
			for (int i = 0; i < jsonArray.length(); i++) {
				  SchoolEventandSubject mContent = new SchoolEventandSubject();
				   JSONObject jsonObject=jsonArray.getJSONObject(i);
				   mContent.contentImageURL=jsonObject.getString("contentImageURL");
				   mContent.createTime=jsonObject.getString("createTime");
				   mContent.title=jsonObject.getString("title");
				   mContent.updateName=jsonObject.getString("updateName");
				   mContent.contentAddress=jsonObject.getString("contentAddress");
				   mContent.updateTime=jsonObject.getString("updateTime");
				   mContent.contentIntro=jsonObject.getString("contentIntro");
				   mContent.contentTime=jsonObject.getString("contentTime");
				   mContent.uuid=jsonObject.getString("uuid");
				   mContent.createName=jsonObject.getString("createName");
				   scContentsArrayList.add(mContent);
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		schoolDetailInfoData.scContents=scContentsArrayList;
		
		
		
		ArrayList<SchoolAchievement> schoolResultArrayList = null;
		try {
			// Each row is shaped by valueType. With "0", value is stored as text in value_string.
			// With "1", value is read as an array of items. Any other valueType fills neither,
			// leaving value_string null and value_list as the model's empty list.
			JSONArray jsonArray = jo.getJSONArray("SchoolResult");
			schoolResultArrayList = new ArrayList<SchoolAchievement>();
			for (int i = 0; i < jsonArray.length(); i++) {

				SchoolAchievement mSchoolAchievement = new SchoolAchievement();

				JSONObject jsonObject = jsonArray.getJSONObject(i);
				mSchoolAchievement.key = jsonObject.getString("key");
				mSchoolAchievement.valueType = jsonObject
						.getString("valueType");
				// isTitle, style and styleType are required as well: a row missing any of them
				// ends the section.
				mSchoolAchievement.isTitle = jsonObject.getString("isTitle");
				mSchoolAchievement.style = jsonObject.getString("style");
				mSchoolAchievement.styleType = jsonObject.getString("styleType");
                if("0".equals(mSchoolAchievement.valueType)){
                	mSchoolAchievement.value_string = jsonObject.getString("value");
                }else if("1".equals(mSchoolAchievement.valueType)){
                	ArrayList<SchoolAchievementItem> mSubSchoolAchievementItem = new ArrayList<SchoolAchievementItem>();
                	   // If a row with valueType "1" has a value that is not an array, this line
                	   // throws and ends the whole SchoolResult section, keeping only the earlier
                	   // rows.
                	   JSONArray SchoolAchievementItemArray=jsonObject.getJSONArray("value");
                	  
                	   for(int j=0;j<SchoolAchievementItemArray.length();j++){
                		   SchoolAchievementItem m  =new SchoolAchievementItem();
                		   JSONObject secondjsonObject = SchoolAchievementItemArray.getJSONObject(j);
                		   m.key = secondjsonObject.getString("key");
                		   m.valueType = secondjsonObject.getString("valueType");
                		   m.isTitle = secondjsonObject.getString("isTitle");
                		   m.style = secondjsonObject.getString("style");
                		   m.styleType = secondjsonObject.getString("styleType");
                    	   // Second-level items follow the same valueType rule, one level deeper.
                    	   if("0".equals(m.valueType)){
                    		 m.value_string = secondjsonObject.getString("value");
                    	   }else if("1".equals(m.valueType)){
                    		
                    		   ArrayList<SchoolAchievementItem> mitemSchoolAchievementItems = new ArrayList<SchoolAchievementItem>();
                    		   JSONArray value_listJsonArray=secondjsonObject.getJSONArray("value");
                    		   // Third-level items do not branch on valueType: value is always
                    		   // read as text, so the tree stops at three levels.
                    		   for(int  k=0;k<value_listJsonArray.length();k++){
                    			   SchoolAchievementItem item = new SchoolAchievementItem();
                    			   JSONObject value_listJsonObject=value_listJsonArray.getJSONObject(k);
                    			   item.key = value_listJsonObject.getString("key");
                    			   item.value_string = value_listJsonObject.getString("value");
                    			   item.valueType = value_listJsonObject.getString("valueType");
                    			   item.isTitle= value_listJsonObject.getString("isTitle");
                    			   item.style = value_listJsonObject.getString("style");
                    			   item.styleType = value_listJsonObject.getString("styleType");
                    			   mitemSchoolAchievementItems.add(item);
                    		   }
                    		    m.value_list =mitemSchoolAchievementItems;
                    	   }                 	
                   	  mSubSchoolAchievementItem.add(m);
                   	   }
                	   // Lists are attached only after all their items parse. A failure anywhere
                	   // inside a row drops that whole row, because the exception skips its add to
                	   // schoolResultArrayList.
                	   mSchoolAchievement.value_list = mSubSchoolAchievementItem;
                }
				schoolResultArrayList.add(mSchoolAchievement);

			

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is null when SchoolResult is missing and partial when a row fails.
		schoolDetailInfoData.SchoolResult = schoolResultArrayList;
		if(schoolDetailInfoDto != null){
			// The data is attached last, after all three sections, whatever their outcome.
			schoolDetailInfoDto.respObject = schoolDetailInfoData;
		}
		return schoolDetailInfoDto;
	}
}
