/*
 * Caches the full service list and the followed-service list through PrefsStore, storing one
 * ServiceListEntity under each key, and keeps the two lists consistent. saveAllServiceList stores
 * the full list and then calls updateFollowedListCache, which rebuilds the followed list from the
 * fresh entries plus every locked service. getAllServiceList returns a list that always contains a
 * service with id 12306, and adds a default one when it is absent. Following and unfollowing read
 * the cached followed list, change it in memory and write it back with saveFollowedList. Both
 * lists are raw ArrayLists of ServiceEntity.
 */
package com.unionpay.mobilepay.mpos.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.PrefsStore;
import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 服务列表
 */
public class ServiceListEntity extends AbstractResponse {

	private static final long serialVersionUID = -2124819482431086471L;
	
	/**
	 * A single comparator instance shared by every sort in this class; it orders by the numeric
	 * sort field, ascending.
	 */
	private static Comparator sortComparator = new ServiceSortComparator();
	
	/**
	 * Each cached instance fills only one of these lists. saveAllServiceList fills allServiceList,
	 * saveFollowedList fills followedList, and the other list stays empty.
	 */
	private ArrayList allServiceList = new ArrayList(), followedList = new ArrayList();
	
	
	/**
	 * 创建默认的12306业务服务项
	 * @return
	 */
	private static ServiceEntity createDefaultService(){
		// A new instance is built on each call, so lists never share it. Sort "0" places it ahead
		// of any entry with a larger sort number. The LOCKED flag makes updateFollowedListCache
		// pull it into the followed list.
		ServiceEntity service12306 = new ServiceEntity();
		
		service12306.setServiceId("12306");
		service12306.setLockFlag(ServiceEntity.LOCKED);
		service12306.setH5Url("com.dallanex.12306.query");
		service12306.setSort("0");
		service12306.setServiceName("12306业务");
		service12306.setLogoUrl("img_service_12306");
		return service12306;
	}
	
	/**
	 * 列表中是否已有该serviceId的服务
	 */
	private static boolean containsServiceId(ArrayList list, String serviceId){
		for(Object o : list){
			// TextUtils.equals treats two nulls as equal, so a null serviceId matches an entry
			// whose id is also null.
			if(TextUtils.equals(serviceId, ((ServiceEntity) o).getServiceId())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 添加关注服务，并缓存关注列表
	 * @param service
	 * @param context
	 */
	public static void  addFollowedService(ServiceEntity service, Context context){
		ArrayList followedList = getFollowServiceList(context);
		if(null == followedList) {
			followedList = new ArrayList();
		}
		// Entries are matched by serviceId, since ServiceEntity.equals is not overridden.
		if(! containsServiceId(followedList, service.getServiceId())){
			followedList.add(service);
			// The save runs only when something was added, so a repeated follow writes nothing.
			saveFollowedList(followedList, context);
		}
	}

	
	/**从缓存中读出所有服务列表
	 * @param context
	 * @return
	 */
	public static ArrayList getAllServiceList(Context context){
		ServiceListEntity instance = (ServiceListEntity) PrefsStore.getObject(context, "KEY_ALLSERVICELIST");
		
		// A missing or empty cache yields a one-element list with only the default service, and
		// nothing is written back to the cache.
		if(null == instance || instance.allServiceList.size() <= 0) {
			Logger.logMessage("获取所有服务列表为空");
			ArrayList array = new ArrayList(1);
			array.add(createDefaultService());
			return array;
		}else{
			boolean has12306 = false;
			for(Object o : instance.allServiceList){
				ServiceEntity s = (ServiceEntity)o;
				if("12306".equals(s.getServiceId())){
					has12306 = true;
					break;
				}
			}
			// The default service is appended only in memory. This method does not save the cache
			// again.
			if(!has12306){
				instance.allServiceList.add(createDefaultService());
			}
			Logger.logMessage("排序服务列表");
			// The sort happens in place on the loaded instance's list, and that same list is
			// returned.
			Collections.sort(instance.allServiceList, sortComparator);
			return instance.allServiceList;
		}
	}
	
	
	
	/** 从缓存中读出关注的服务列表
	 * @param context
	 * @return
	 */
	public static ArrayList getFollowServiceList(Context context){
		ServiceListEntity instance = (ServiceListEntity) PrefsStore.getObject(context, "KEY_FOLLOWEDLIST");
		// A missing cache gives a new empty list. Changes a caller makes to the returned list
		// persist only after it is passed to saveFollowedList.
		return null == instance ? new ArrayList() : instance.followedList;
	}
	
	
	
	/**服务是否被关注
	 * @param service
	 * @param context
	 * @return
	 */
	public static boolean isEntityFollowed(ServiceEntity service, Context context){
		boolean result = false;
		
		ArrayList list = getFollowServiceList(context);
		for(Object e : list){
			ServiceEntity entity = (ServiceEntity) e;
			// Precondition: service and its serviceId must be non-null, because equals is called
			// on the argument's id.
			if(service.getServiceId().equals(entity.getServiceId())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	
	/**服务列表先缓存在本地
	 * @param list
	 * @param context
	 */
	public static ArrayList saveAllServiceList(ArrayList list, Context context){
		ServiceListEntity instance = new ServiceListEntity();
		instance.allServiceList = list;
		// The list is stored as given, without sorting or adding the default service. The followed
		// cache is then rebuilt from it, and that rebuilt list is returned.
		PrefsStore.putObject(context, "KEY_ALLSERVICELIST", instance);
		
		//更新关注列表
		return updateFollowedListCache(list, context);
	}
	
	
	/**缓存关注列表
	 * @param list
	 * @param context
	 */
	public static void saveFollowedList(ArrayList list, Context context){
		ServiceListEntity instance = new ServiceListEntity();
		instance.followedList = list;
		PrefsStore.putObject(context, "KEY_FOLLOWEDLIST", instance);
	}
	
	/**更新缓存中关注列表
	 * @param list
	 * @param context
	 * @return
	 */
	public static ArrayList updateFollowedListCache(ArrayList list, Context context){
		/*
		 * 更新当前用户关注列表, 如果关注列表中，服务名，logo，http链接等有所变化，以会话结果为准
		 */
		ArrayList followList = getFollowServiceList(context);
		ArrayList sessionFollowList;
		// A null or empty session list returns a new empty list and leaves the followed cache
		// untouched.
		if( null != list && list.size() != 0 ){
			sessionFollowList = new ArrayList(followList.size());
			if(null != followList && followList.size() > 0){
				for(Object o : followList){
					ServiceEntity serviceEntity = (ServiceEntity) o;
					String followServiceId = serviceEntity.getServiceId();
						
					//在会话结果中查找关注列表并替换
					for(Object e : list){
						ServiceEntity allServiceEntity = (ServiceEntity)e;
						if(allServiceEntity.getServiceId().equals(followServiceId)){
							sessionFollowList.add(allServiceEntity);
							break;
						}
					}	
				}
			}
			
			//查找所有服务中，lockFlag == 1的，加入关注列表
			for(Object o : list){
				ServiceEntity s = (ServiceEntity) o;
				if(ServiceEntity.LOCKED.equals(s.getLockFlag())){
					boolean newEntity = true;
					for(Object e : sessionFollowList){
						ServiceEntity s1 = (ServiceEntity) e;
						if(s1.getServiceId().equals(s.getServiceId())){
							newEntity = false;
							break;
						}
					}
					if(newEntity){
						sessionFollowList.add(s);
					}
				}
			}
			
			Collections.sort(sessionFollowList, sortComparator);
			
			// The rebuilt list replaces the cached followed list completely.
			saveFollowedList(sessionFollowList,context);
		} else {
			sessionFollowList = new ArrayList();
		}
		
		return sessionFollowList;
	}
	
	
	
	
	/**缓存中完成关注与取消关注
	 * @param serviceId
	 * @param operateType
	 * @param context
	 */
	public static void updateFollowedState(String serviceId, String operateType, Context context) {
		// An empty or null serviceId does nothing, not even a save.
		if(!TextUtils.isEmpty(serviceId)) {
			ArrayList<ServiceEntity> followServiceList = getFollowServiceList(context);
			// Only "1", the OPERATETYPE_FOLLOW value, follows. Any other operateType, null
			// included, unfollows.
			if("1".equals(operateType)) {
				Logger.logMessage("添加关注");
				// This lookup includes the default 12306 service even when the cache is empty, so
				// that service can always be followed. If the id is not found, nothing is added,
				// but the followed list is still saved.
				ArrayList allServiceList = getAllServiceList(context);
				for (int i = 0; i < allServiceList.size(); i++) {
					ServiceEntity se = (ServiceEntity) allServiceList.get(i);
					if(serviceId.equals(se.getServiceId())) {
						Logger.logMessage("在所有服务列表中找到servicid=" + serviceId + "的服务设置为关注");
						// The follow state is set on the entity from the full list. It reaches
						// storage only through the followed-list save below.
						se.setFollowState(operateType);
						// A service that is already followed is not added a second time.
						if(!containsServiceId(followServiceList, serviceId)) {
							followServiceList.add(se);
						}
						break;
					}
				}
			} else {
				for (int i = 0; i < followServiceList.size(); i++) {
					Logger.logMessage("移除关注");
					ServiceEntity se = (ServiceEntity) followServiceList.get(i);
					if(serviceId.equals(se.getServiceId())) {
						Logger.logMessage("在所有服务列表中找到servicid=" + serviceId + "的服务设置为取消关注");
						// Only the first entry with a matching id is removed.
						followServiceList.remove(i);
						break;
					}
				}
			}
			saveFollowedList(followServiceList,context); 
		}
	}
	
	
	
	/**
	 * getList and setList work only on allServiceList, never on followedList.
	 */
	public ArrayList getList() {
		return allServiceList;
	}

	public void setList(ArrayList list) {
		this.allServiceList = list;
	}
	
	
	@Override
	public String toString() {
		return "ServiceListEntity [list=" + allServiceList + ", followedList="
				+ followedList + "]";
	} 

	/**
	 * 服务广场 - 服务基础Entity
	 */
	public static class ServiceEntity implements Serializable {
		/**
		 * This value is compared with lockFlag. Entries that match it are always added to the
		 * followed list when updateFollowedListCache rebuilds it.
		 */
		public static final String LOCKED = "1";
		
		/** 
		 * 添加关注
		 */
		public static final String OPERATETYPE_FOLLOW = "1";
		
		/** 
		 * 解除关注
		 */
		public static final String OPERATETYPE_CANCLE = "0";
		
		private static final long serialVersionUID = 9008955532709027699L;
		

		String serviceId;			// 服务ID
		String serviceName;			// 服务名称
		String sort;				// 排序位
		String lockFlag;			// 是否锁定  0 未锁定  1锁定
		String logoUrl;				// LOGO地址
		
		String h5Url;				// html url地址
		
		private String followCnt;				//关注人数
		
		/**
		 * New entities start as not followed. updateFollowedState sets the follow value only on
		 * entities it finds in the full list.
		 */
		private String followState = OPERATETYPE_CANCLE; 
		
		private String h5LinkUrl;
		
		public ServiceEntity(){
		}
		
		/**
		 * This constructor leaves sort, lockFlag, h5Url and h5LinkUrl null.
		 */
		public ServiceEntity(String serviceId, String serviceName, String logoUrl, String followCnt) {
			this.serviceId = serviceId;
			this.serviceName = serviceName;
			this.logoUrl = logoUrl;
			this.followCnt = followCnt;
		}

		
		public String getFollowCnt() {
			return followCnt;
		}

		public String getFollowState() {
			return followState;
		}

		public String getH5LinkUrl() {
			return h5LinkUrl;
		}

		public String getH5Url() {
			return h5Url;
		}

		public String getLockFlag() {
			return lockFlag;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getServiceId() {
			return serviceId;
		}

		public String getServiceName() {
			return serviceName;
		}

		public String getSort() {
			return sort;
		}

		public void setFollowCnt(String followCnt) {
			this.followCnt = followCnt;
		}

		public void setFollowState(String followState) {
			this.followState = followState;
		}

		public void setH5LinkUrl(String h5LinkUrl) {
			this.h5LinkUrl = h5LinkUrl;
		}

		public void setH5Url(String h5Url) {
			this.h5Url = h5Url;
		}

		public void setLockFlag(String lockFlag) {
			this.lockFlag = lockFlag;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		@Override
		public String toString() {
			// The output omits followState and h5LinkUrl.
			return "ServiceEntity [serviceId=" + serviceId + ", serviceName="
					+ serviceName + ", sort=" + sort + ", lockFlag=" + lockFlag
					+ ", logoUrl=" + logoUrl + ", h5Url=" + h5Url + ", followCnt="
					+ followCnt + "]";
		}
	}
}
