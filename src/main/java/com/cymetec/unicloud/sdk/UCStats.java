package com.cymetec.unicloud.sdk;

import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.Equipment;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GameCoin;
import com.cymetec.unicloud.data.Partner;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.Role;
import com.cymetec.unicloud.data.Skill;
import com.cymetec.unicloud.data.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计部分，提供创建参数的实现
 */
public class UCStats {
	
	/**
	 * Shared per-process state: init() must run before any create* method, or every call fails on
	 * the null fields.
	 */
	static PurchaseCoin purchaseCoin = null;
	
	static Role role = null;
		
	static User user = null;
	
	static EventData eventData = null;
	
	static GameCoin gameCoin = null;
	
	static Partner partner = null;
	
	static Skill skill = null;
	
	static Equipment equipment = null;
	
	static String channel =  "";
	
	static ClientInfo clientInfo = null;
	
	/**
	 * Replaces every holder, which drops any data set before. Currency gets "USD" here, so a
	 * payment built before any currency is set carries USD.
	 */
	static  void init(){
		purchaseCoin = new PurchaseCoin();
		clientInfo = new ClientInfo();
		role = new Role();
		user = new User();
		eventData = new EventData();
		gameCoin = new GameCoin();
		partner = new Partner();
		skill = new Skill();
		equipment = new Equipment();
		//默认币种为USD
		purchaseCoin.setCurrency("USD");
	}
	
	/**
	 * 创建通用消息参数，User，Role
	 */
	static Map<String, String>  createGeneralParameter(){
		// Order matters because each insert overwrites existing keys: role values win over user
		// values with the same key.
		Map<String, String> params = new HashMap<String, String>();
		params = insertToParams(user, params);
		params = insertToParams(role, params);
		// The stored channel is only a fallback for when neither user nor role supplied one. An
		// empty channel still produces the key.
		if (!params.containsKey("EV_USER_CHANNEL")) {
			params.put("EV_USER_CHANNEL", channel);
		}
		// Put last, so the client's custom id always overrides any EV_USER_CUSTOMID coming from
		// user or role.
		params.put("EV_USER_CUSTOMID", clientInfo.getCustomId());
		return params;
	}
	
	/**
	 * 创建充值消息参数，使用当前已设置的充值数据，之后清空充值数据
	 */
	static Map<String, String>  createPaymentParameter(){
		// Payment fields are inserted after the general ones, so a payment key that repeats a
		// general key takes the payment value.
		Map<String, String> params = createGeneralParameter();
		params = insertToParams(purchaseCoin, params);
		// Clearing after the map is built means each set of payment data is reported once. A
		// second call without new setters sends the cleared values.
		purchaseCoin.clearPayment();
		return params;
	}
	
	/**
	 * 创建充值消息参数
	 * @param orderNum
	 * @param item
	 * @param money
	 * @param coin
	 * @param provide
	 * @param currency
	 */
	static Map<String, String>  createPaymentParameter(String orderNum, String item, double money,
			int coin, String provide, String currency){
		// The general map is taken before purchaseCoin is filled. The purchase fields then go in
		// as a separate layer.
		Map<String, String> params = createGeneralParameter();
		purchaseCoin.setOrderNum(orderNum);
		purchaseCoin.setItem(item);
		// Money and coin travel as text, e.g. 4.99 becomes "4.99" and 100 becomes "100".
		purchaseCoin.setMoney(String.valueOf(money));
		purchaseCoin.setCoin(String.valueOf(coin));
		purchaseCoin.setProvide(provide);
		purchaseCoin.setCurrency(currency);
		params = insertToParams(purchaseCoin, params);
		purchaseCoin.clearPayment();
		return params;
	}
	
	/**
	 * 创建游戏币消息参数，使用当前已设置的游戏币数据，之后重置游戏币数据
	 */
	static Map<String, String>  createGameCoinParameter(){
		Map<String, String> params = createGeneralParameter();
		params = insertToParams(gameCoin, params);
		// Resetting here makes every game coin event start from empty data, so a balance set for
		// one call is not carried into the next.
		gameCoin.reset();
		return params;
	}

	/** 
	 * 创建游戏币消息参数 
	 * @see {@link #createGameCoinParameter(String, long, long,String, String)}
	 * 
	 * @param coinType 货币类型
	 * @param coinAmount 货币的变化量
	 * @param itemType 物品类型
	 * @param item 物品名称
	 */
	static Map<String, String>  createGameCoinParameter(String coinType, long coinAmount, String itemType,
			String item){
		Map<String, String> params = createGeneralParameter();
		gameCoin.setType(coinType);
		gameCoin.setAmount(coinAmount);
		gameCoin.setItemType(itemType);
		gameCoin.setItem(item);
		params = insertToParams(gameCoin, params);
		gameCoin.reset();
		return params;		
	}
	
	/** 
	 * 创建游戏币消息参数: 此接口需要同时设置玩家账户余额
	 * @see {@link #createGameCoinParameter(String, long, String, String)}
	 * 
	 * @param coinType 货币类型
	 * @param coinAmount 货币的变化量
	 * @param balance 玩家余额
	 * @param itemType 物品类型
	 * @param item 物品名称
	 */
	static Map<String, String>  createGameCoinParameter(String coinType, long coinAmount, long balance,
			String itemType, String item){
		// Same as the four-argument version, but the balance is also sent.
		Map<String, String> params = createGeneralParameter();
		gameCoin.setType(coinType);
		gameCoin.setAmount(coinAmount);
		gameCoin.setBalance(balance);
		gameCoin.setItemType(itemType);
		gameCoin.setItem(item);
		params = insertToParams(gameCoin, params);
		gameCoin.reset();
		return params;		
	}
	
	
	/**
	 * 创建伙伴消息参数
	 * 
	 * @param identifier
	 * @param type
	 * @param nickname
	 * @param level
	 * @param isLeader
	 * @param myLeader
	 * @param experience
	 * @param combat
	 * @param source
	 * @param attributes
	 */
	static Map<String, String>  createPartnerParameter(String identifier, String type,
			String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience,
			Integer combat, String source, List<String> attributes){
		Map<String, String> params = createGeneralParameter();
		partner.setParams(identifier, type, nickname, level, isLeader, myLeader, experience,
				combat, source, attributes);
		// This full overload does not reset the partner, so its fields stay on the shared object
		// until the next setParams.
		return insertToParams(partner, params);
	}
	/**
	 * 创建技能消息参数
	 * @param identifier
	 * @param type
	 * @param level
	 * @param isLeader
	 * @param experience
	 * @param source
	 * @param attributes
	 */
	static Map<String, String>  createSkillParameter(String identifier, String type,
			Integer level, Boolean isLeader, Integer experience, String source, List<String> attributes){
		Map<String, String> params = createGeneralParameter();
		skill.setParams(identifier, type, level, isLeader, experience, source, attributes);
		// Like the partner overload, the skill state is left in place after building the map.
		return insertToParams(skill, params);
	}
	/**
	 * 创建装备消息参数
	 * @param identifier
	 * @param type
	 * @param level
	 * @param isLeader
	 * @param experience
	 * @param fray
	 * @param source
	 * @param attributes
	 */
	static Map<String, String>  createEquipmentParameter(String identifier, String type,
			Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> attributes){
		Map<String, String> params = createGeneralParameter();
		equipment.setParams(identifier, type, level, isLeader, experience, fray,
				source, attributes);
		// The equipment state is kept as well, unlike the shorter overloads below.
		return insertToParams(equipment, params);
	}
	
	/**
	 * 创建伙伴消息参数
	 * @see {@link #createPartnerParameter(String, String, String, Integer, Boolean, String, Integer, Integer, String, List)}
	 * 
	 * @param identifier 伙伴的唯一ID
	 * @param type 物品模板或类型的ID 
	 * @param nickname 伙伴名
	 * @param level 当前等级
	 */
	static Map<String, String>  createPartnerParameter(String identifier, String type,
			String nickname, int level){
		Map<String, String> params = createGeneralParameter();
		partner.setParams(identifier, type, nickname, level);
		params = insertToParams(partner, params);
		// The short overloads reset after inserting, so the next event does not inherit these
		// values.
		partner.reset();
		return params;
	}
	
	/**
	 * 创建技能消息参数
	 * @see {@link #createSkillParameter(String, String, Integer, Boolean, Integer, String, List)}
	 * 
	 * @param identifier 技能的唯一ID
	 * @param type 技能模板或类型的ID
	 * @param level 当前等级
	 */
	static Map<String, String>  createSkillParameter(String identifier, String type,
			int level){
		Map<String, String> params = createGeneralParameter();
		skill.setParams(identifier, type, level);
		params = insertToParams(skill, params);
		skill.reset();
		return params;
	}
	
	/**
	 * 创建装备消息参数
	 * @see {@link #createEquipmentParameter(String, String, Integer, Boolean, Integer, Integer, String, List)}
	 * 
	 * @param identifier 装备的唯一ID
	 * @param type 装备模板或类型的ID
	 * @param level 当前等级
	 */
	static Map<String, String> createEquipmentParameter(String identifier, String type,
			int level){
		Map<String, String> params = createGeneralParameter();
		equipment.setParams(identifier, type, level);
		params = insertToParams(equipment, params);
		equipment.reset();
		return params;
	}
	
	/**
	 * 创建伙伴消息参数
	 * @see {@link #createPartnerParameter(String, String, String, Integer, Boolean, String, Integer, Integer, String, List)}
	 * 
	 * @param identifier 伙伴的唯一ID
	 * @param type 物品模板或类型的ID 
	 * @param nickname 伙伴名
	 */
	static Map<String, String>  createPartnerParameter(String identifier, String type,
			String nickname){
		Map<String, String> params = createGeneralParameter();
		partner.setParams(identifier, type, nickname);
		params = insertToParams(partner, params);
		partner.reset();
		return params;
	}
	
	/**
	 * 创建技能消息参数
	 * @see {@link #createSkillParameter(String, String, Integer, Boolean, Integer, String, List)}
	 * 
	 * @param identifier 技能的唯一ID
	 * @param type 技能模板或类型的ID
	 */
	static Map<String, String>  createSkillParameter(String identifier, String type){
		Map<String, String> params = createGeneralParameter();
		skill.setParams(identifier, type);
		params = insertToParams(skill, params);
		skill.reset();
		return params;
	}
	
	/**
	 * 创建装备消息参数
	 * @see {@link #createEquipmentParameter(String, String, Integer, Boolean, Integer, Integer, String, List)}
	 * 
	 * @param identifier 装备的唯一ID
	 * @param type 装备模板或类型的ID
	 */
	static Map<String, String>  createEquipmentParameter(String identifier, String type){
		Map<String, String> params = createGeneralParameter();
		equipment.setParams(identifier, type);
		params = insertToParams(equipment, params);
		equipment.reset();
		return params;
	}
	
	/**
	 * 合并通用消息参数到指定参数
	 * @param parameters
	 */
	static Map<String, String> mergeGeneralParameter(Map<String, String> parameters) {
		Map<String, String> params = createGeneralParameter();
		// Caller values overwrite the general ones, so a caller can override user, role, channel
		// or custom id for one event.
		return replaceToParams(parameters, params);
	}
	
	/**
	 * Every insertToParams overload builds a new map and never changes the caller's map. A null
	 * map is treated as empty. Entries from the object overwrite keys already present.
	 */
	static Map<String, String> insertToParams(User user, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(user));
		return params;
	}
	
	static Map<String, String> insertToParams(Role role, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(role));
		return params;
	}
	
	static Map<String, String> insertToParams(GameCoin gamecoin, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(gamecoin));
		return params;
	}
	
	static Map<String, String> insertToParams(PurchaseCoin pc, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(pc));
		return params;
	}
	
	static Map<String, String> insertToParams(Partner partner, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(partner));
		return params;
	}
	
	static Map<String, String> insertToParams(Skill skill, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(skill));
		return params;
	}
	
	static Map<String, String> insertToParams(Equipment equipment, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		params.putAll(UCUtils.ToMap(equipment));
		return params;
	}
	
	/**
	 * The result starts from "parameters" and is overlaid with "replaceParams". "replaceParams"
	 * must not be null, because its entries are iterated without a check.
	 */
	static Map<String, String> replaceToParams(Map<String, String> replaceParams, Map<String, String> parameters) {
		Map<String, String> params = new HashMap<String, String>();
		if (parameters != null) {
			params.putAll(parameters);
		}
		for(Map.Entry<String,String> entry : replaceParams.entrySet()){
			params.put(entry.getKey(), entry.getValue());
		}
		return params;
	}
}
