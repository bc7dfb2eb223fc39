/*
 * Parses config.xml with a SAX handler that writes scalar elements straight into one ConfigEntity.
 * It keeps two pieces of context: keyTag, the public-key element currently open, and listTag, the
 * list element currently open. These let the shared child names n, e, oneline and item land in
 * different fields depending on their parent. Text is collected across characters calls and
 * trimmed before it is stored.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.unionpay.mobilepay.mpos.plugin.Entity.ConfigEntity;

/**
 * 插件配置文件（config.xml）的解析，得 ConfigEntity。文件形如：
 * <pre>
 * &lt;config version="配置版本"&gt;
 *   &lt;versionCode/&gt; &lt;configText/&gt;
 *   &lt;frontPubKey version=""&gt;&lt;oneline/&gt;&lt;n/&gt;&lt;e/&gt;&lt;/frontPubKey&gt;
 *   &lt;upopPubKey version=""&gt;&lt;oneline/&gt;&lt;n/&gt;&lt;e/&gt;&lt;/upopPubKey&gt;
 *   &lt;bindCardCount/&gt; &lt;allowUpdate/&gt; &lt;serverTimeout/&gt; &lt;noTradeTime/&gt;
 *   &lt;paymentMethod&gt;&lt;item/&gt;...&lt;/paymentMethod&gt;
 *   &lt;secureQuestion&gt;&lt;item/&gt;...&lt;/secureQuestion&gt;
 * &lt;/config&gt;
 * </pre>
 * 与 PlatformConfigParser 一样：null 或空串得 null，解析错误只打印，返回出错前读到的内容。
 */
public class ConfigParser {

	public ConfigEntity parse(String xmlStr) {
		ConfigEntity config = null;
		if (xmlStr != null && !"".equals(xmlStr)) {
			ConfigHandler handler = new ConfigHandler();
			ReplySax.parse(xmlStr, handler);
			config = handler.config;
		}
		return config;
	}

	/** 每个元素的文本收齐后在元素结束时写入；公钥的 n、e、oneline 按所在的公钥元素区分。 */
	static class ConfigHandler extends DefaultHandler {

		final ConfigEntity config = new ConfigEntity();

		final StringBuilder text = new StringBuilder();

		/**
		 * Empty outside a key element, so an n, e or oneline found anywhere else is ignored.
		 */
		String keyTag = "";

		/**
		 * Items are added as they close and handed to the entity only when the list element ends,
		 * so a list that never closes is never set. A second paymentMethod block appends to the
		 * same list, and the combined list is set again when that block closes.
		 */
		List<String> paymentMethods = new ArrayList<String>();

		List<String> secureQuestions = new ArrayList<String>();

		/**
		 * The same rule applies to item: outside paymentMethod or secureQuestion, an item is
		 * dropped.
		 */
		String listTag = "";

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			text.setLength(0);
			if (localName.equals("config")) {
				// Version attributes are read at element start, the only place attributes are
				// available. A missing attribute gives null.
				config.setConfigVersion(attributes.getValue("version"));
			} else if (localName.equals("frontPubKey")) {
				keyTag = localName;
				config.setFrontPubKeyVersion(attributes.getValue("version"));
			} else if (localName.equals("upopPubKey")) {
				keyTag = localName;
				config.setUpopPubKeyVersion(attributes.getValue("version"));
			} else if (localName.equals("paymentMethod") || localName.equals("secureQuestion")) {
				listTag = localName;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			// Trimmed, so indentation inside the file stays out of the stored values; for example,
			// a bindCardCount written as "  5 " on its own line is stored as "5".
			String value = text.toString().trim();
			text.setLength(0);
			if (localName.equals("versionCode")) {
				config.setVersionCode(value);
			} else if (localName.equals("configText")) {
				config.setConfigText(value);
			} else if (localName.equals("n")) {
				if (keyTag.equals("frontPubKey")) {
					config.setFrontPubKeyN(value);
				} else if (keyTag.equals("upopPubKey")) {
					config.setUpopPubKeyN(value);
				}
			} else if (localName.equals("e")) {
				if (keyTag.equals("frontPubKey")) {
					config.setFrontPubKeyE(value);
				} else if (keyTag.equals("upopPubKey")) {
					config.setUpopPubKeyE(value);
				}
			} else if (localName.equals("oneline")) {
				if (keyTag.equals("frontPubKey")) {
					config.setFrontPubKeyOneline(value);
				} else if (keyTag.equals("upopPubKey")) {
					config.setUpopPubKeyOneline(value);
				}
			} else if (localName.equals("frontPubKey") || localName.equals("upopPubKey")) {
				// Clearing keyTag when a key closes stops a later stray n or e from overwriting
				// that key's values.
				keyTag = "";
			} else if (localName.equals("bindCardCount")) {
				config.setBindCardCount(value);
			} else if (localName.equals("allowUpdate")) {
				config.setAllowUpdate(value);
			} else if (localName.equals("serverTimeout")) {
				config.setServerTimeout(value);
			} else if (localName.equals("noTradeTime")) {
				config.setNoTradeTime(value);
			} else if (localName.equals("item")) {
				if (listTag.equals("paymentMethod")) {
					paymentMethods.add(value);
				} else if (listTag.equals("secureQuestion")) {
					secureQuestions.add(value);
				}
			} else if (localName.equals("paymentMethod")) {
				config.setPaymentMethod(paymentMethods);
				// Clearing listTag on close means an item after the list is ignored instead of
				// being added to it.
				listTag = "";
			} else if (localName.equals("secureQuestion")) {
				config.setSecureQuestion(secureQuestions);
				listTag = "";
			}
		}
	}
}
