/*
 * Subclass of AbstractResponse holding nine String values: a merchant id, a session id, a plugin
 * serial number, and two parallel groups of file, hash and version. One group covers the config
 * and the other the platform config. Fields start null, and the setters store whatever they are
 * given. Nothing here computes hashes or compares versions, so checking a file against its hash is
 * left to the caller.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class PluginInitEntity extends AbstractResponse {

	/**
	 * configFile, configFileHash and configVersion form one group, and the three platform fields
	 * mirror it. Pairing a member of one group with the other yields a file and hash that do not
	 * belong together.
	 */
	private String configFile;
	private String configFileHash;
	private String configVersion;
	private String merchantId;
	private String platformConfigFile;
	private String platformConfigFileHash;
	private String platformConfigVersion;
	private String pluginSerialNo;
	/**
	 * The field is spelled sessionID with a capital ID, so its accessors are getSessionID and
	 * setSessionID, and bean-style tools derive the property name from those accessors.
	 */
	private String sessionID;

	public String getConfigFile() {
		return configFile;
	}

	public String getConfigFileHash() {
		return configFileHash;
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getPlatformConfigFile() {
		return platformConfigFile;
	}

	public String getPlatformConfigFileHash() {
		return platformConfigFileHash;
	}

	public String getPlatformConfigVersion() {
		return platformConfigVersion;
	}

	public String getPluginSerialNo() {
		return pluginSerialNo;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setConfigFileHash(String configFileHash) {
		this.configFileHash = configFileHash;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPlatformConfigFile(String platformConfigFile) {
		this.platformConfigFile = platformConfigFile;
	}

	public void setPlatformConfigFileHash(String platformConfigFileHash) {
		this.platformConfigFileHash = platformConfigFileHash;
	}

	public void setPlatformConfigVersion(String platformConfigVersion) {
		this.platformConfigVersion = platformConfigVersion;
	}

	public void setPluginSerialNo(String pluginSerialNo) {
		this.pluginSerialNo = pluginSerialNo;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

}
