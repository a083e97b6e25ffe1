/*
 * Checks a GpData payload before it is sent and returns all the error lines found, each starting
 * with a newline and indentation, or an empty string when nothing is wrong. A null payload, or a
 * missing eventdata, user or clientinfo, returns a single message at once. Otherwise "initialize"
 * events skip every check, and other events get UUID and channel checks. Events that need a prior
 * sign-in also need a non-empty UUID, and purchase or coin events have their payload fields
 * checked. _checkStringValid gives a three-way result that _appendInvalidString turns into text.
 */
package com.cymetec.unicloud.sdk;

import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GameCoin;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.User;

public class UCTransportDataChecker {

	/**
	 * 检查传送数据的合法性.
	 * @param transportData
	 * @return 错误信息，无错误时为空字符串
	 */
	static String getErrorString(GpData transportData) {
		if (transportData == null) {
			return "\n    Invalid transport data";
		}

		User user = transportData.getUser();
		EventData eventData = transportData.getEventData();
		ClientInfo clientInfo = transportData.getClientInfo();
		PurchaseCoin purchaseCoin = transportData.getPurchaseCoin();
		GameCoin gamecoin = transportData.getGameCoin();

		if (eventData == null) {
			return String.format("\n    Invalid transport data field '%s'", "eventdata");
		}
		
		if (user == null) {
			return String.format("\n    Invalid transport data field '%s'", "user");
		}

		if (clientInfo == null) {
			return String.format("\n    Invalid transport data field '%s'", "clientinfo");
		}
		
		StringBuilder builder = new StringBuilder();
		// The lowercased token is what appears in the sign-in message; the comparisons below
		// ignore case anyway.
		String event_token = eventData.getEvent().toLowerCase();

		// The loop body runs exactly once, so break can jump past the remaining checks to the
		// return of whatever has been collected.
		do {
			if ("initialize".equalsIgnoreCase(event_token)) {
				break;
			}
			
			// The UUID result is kept because an empty UUID also decides the sign-in check below;
			// for example, an empty UUID on purchase_coin yields "UUID is empty" and then the
			// trackSignin message, and checking stops.
			int uuid_valid_value = _checkStringValid(user.getUuid(), UCConstantsExtra.ErrorCheck.ML_UUID);
			_appendInvalidString(builder, "\n    UUID %s", user.getUuid(), UCConstantsExtra.ErrorCheck.ML_UUID);
			_appendInvalidString(builder, "\n    Channel %s", clientInfo.getChannel(), UCConstantsExtra.ErrorCheck.ML_CHANNEL);
			
			// track 操作必须先执行trackSignin
			if (_requireTrackSignin(event_token)) {

				if(uuid_valid_value < 0) {
					builder.append(String.format("\n    Use 'trackSignin' before trackEvent '%s'", event_token));
					// Breaking here skips the payload field checks for this event.
					break;
				}
			   
				// 充值数据
				if ("purchase_coin".equalsIgnoreCase(event_token)) {
				   
					// A missing payload returns only this message, so errors already in the
					// builder are dropped.
					if (purchaseCoin == null) {
						return String.format("\n    Invalid transport data field '%s'", "purchasecoin");
					}

					// _appendInvalid passes a maxLength of -1, so these fields are checked only
					// for emptiness, never for length.
					_appendInvalid(builder, "\n    Payment 'coin' invalid", purchaseCoin.getCoin());
					_appendInvalid(builder, "\n    Payment 'item' %s", purchaseCoin.getItem());
					_appendInvalid(builder, "\n    Payment 'money' invalid", purchaseCoin.getMoney());

					_appendInvalidString(builder, "\n    Payment 'orderNum' %s", purchaseCoin.getOrderNum(), UCConstantsExtra.ErrorCheck.ML_PC_ORDERNUM);
					_appendInvalidString(builder, "\n    Payment 'provide' %s", purchaseCoin.getProvide(), UCConstantsExtra.ErrorCheck.ML_PC_PROVIDE);

					_appendInvalid(builder, "\n    Payment 'currency' %s", purchaseCoin.getCurrency());
				   
				}
				else if ("consume_coin".equalsIgnoreCase(event_token) || "obtain_coin".equalsIgnoreCase(event_token)) {

					if (gamecoin == null) {
						return String.format("\n    Invalid transport data field '%s'", "gamecoin");
					}

					_appendInvalid(builder, "\n    'coinType' %s", gamecoin.getType());
					_appendInvalid(builder, "\n    'itemType' %s", gamecoin.getItemType());
					_appendInvalid(builder, "\n    'item' %s", gamecoin.getItem());
				}
			}
		}
		while(false);
		
		return builder.toString();
	}
	
	// 判断是否需要先Signin接口
	private static boolean _requireTrackSignin(String event_token) {
		   return "purchase_coin".equalsIgnoreCase(event_token)
				   || "role_levelup".equalsIgnoreCase(event_token)
				   || "consume_coin".equalsIgnoreCase(event_token)
				   || "obtain_coin".equalsIgnoreCase(event_token)
				   || "game_time".equalsIgnoreCase(event_token);
	}

	
	// 检查字符串是否有效. <0 为空，0为可用，>0为长度超限
	private static int _checkStringValid(String data, int maxLength ) {
		if (data == null || data.isEmpty()) return -1;
		// A maxLength of zero or less turns off the length limit; with a limit of 32, a
		// 40-character string gives 1.
		if (maxLength > 0 && data.length() > maxLength) return 1;
		return 0;
	}
	
	
	/**
	 * Returns null for type 0; formats without %s, such as "Payment 'coin' invalid", come back
	 * unchanged because String.format ignores extra arguments.
	 */
	private static String _makeInvalidString(String format, int type, int maxLength) {
		return ( -1 == type ? String.format(format, "is empty") :
			1 == type ? String.format(format, String.format("length is longer than '%s' characters", maxLength)) : null
		);
	}

	private static void _appendInvalid(StringBuilder builder, String errorFormat, String data) {
		_appendInvalidString(builder, errorFormat, data, -1);
	}
	
	private static void _appendInvalidString(StringBuilder builder, String errorFormat, String data, int maxLength ) {
		int type = _checkStringValid(data, maxLength);
		if (type == 0) return;
		String invalidString = _makeInvalidString(errorFormat, type, maxLength);
		if (invalidString == null || invalidString.isEmpty()) return;
		builder.append(invalidString);
	}
}
