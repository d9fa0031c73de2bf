/*
 * Holds configuration keys for third-party SDKs and package identifiers in a single process-wide
 * instance. parseJson reads the asset config.json as UTF-8 text through readAssetsFile and lets
 * Gson replace the instance. Gson matches JSON keys to the field names exactly as written, for
 * example app_id, tencent and openinstall. getInstance hands out that instance, or a default one
 * if parsing has not run or produced nothing, so the getters see the asset's values only after
 * parseJson has run. The setters change the shared instance in place.
 */
package com.mobile.game.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Config {
    /**
     * Replaced as a whole by parseJson, so references fetched before parsing keep pointing at the
     * old object and its values.
     */
    private static Config instance;
    private String subAgentId = "";
    private String subPackageId = "0";
    private String umengKey = "";
    private String umengChannel = "";

    private String reyunKey = "";

    private String baiDu = "";
    private String byteDance = "";
    private String useDouyin = "0";

    private String tencent = "";

    private String uc = "";
    private String kuaiShou = "";
    private String openinstall = "";
    private String productKey = "";
    private String productCode = "";

    private String app_id = "";

    /**
     * Gson calls this private no-argument constructor through reflection, so every field
     * initializer runs first and any key missing from config.json keeps its default, such as
     * subPackageId "0" and useDouyin "0".
     */
    private Config() {
    }

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public String getOpenInstall() {
        return openinstall;
    }

    public void setOpenInstall(String openinstall) {
        this.openinstall = openinstall;
    }

    public String getSubAgentId() {
        return subAgentId;
    }

    public String getSubPackageId() {
        return subPackageId;
    }

    public void setSubPackageId(String subPackageId) {
        this.subPackageId = subPackageId;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getReyunKey() {
        return reyunKey;
    }

    public void setSubAgentId(String subAgentId) {
        this.subAgentId = subAgentId;
    }

    public String getUseDouyin() {
        return useDouyin;
    }

    public String getBaiDu() {
        return baiDu;
    }

    public String getByteDance() {
        return byteDance;
    }


    /**
     * Returns the field filled from the JSON key tencent; the getter name and the key differ.
     */
    public String getDmp() {
        return tencent;
    }

    public String getUc() {
        return uc;
    }

    public String getKuaiShou() {
        return kuaiShou;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getAppId() {
        return app_id;
    }

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public static String readAssetsFile(Context context, String file) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(file);
            //Decode the stream as UTF-8
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            StringBuilder result = new StringBuilder();
            String line;
            //Wrap the reader character; closing it also closes the asset stream
            try (BufferedReader br = new BufferedReader(isr)) {
                // Each line gets a trailing newline, so asset lines a and b yield "a\nb\n"; an
                // IOException part-way through is printed and the text read so far is returned.
                while ((line = br.readLine()) != null) {
                    //Append the string to the end of the string
                    result.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        } catch (Exception e) {
            // Reached when the asset cannot be opened, for example when config.json is absent, so
            // the caller receives an empty string.
            return "";
        }
    }

    public static void parseJson(Context context) {
        try {
            // For an empty string Gson returns null, which sets instance to null; the next
            // getInstance then creates a fresh default instance.
            instance = new Gson().fromJson(readAssetsFile(context, "config.json"), Config.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "Config{" +
                "subAgentId='" + subAgentId + '\'' +
                ", subPackageId='" + subPackageId + '\'' +
                ", umengKey='" + umengKey + '\'' +
                ", umengChannel='" + umengChannel + '\'' +
                ", reyunKey='" + reyunKey + '\'' +
                ", baiDu='" + baiDu + '\'' +
                ", byteDance='" + byteDance + '\'' +
                ", useDouyin='" + useDouyin + '\'' +
                ", tencent='" + tencent + '\'' +
                ", uc='" + uc + '\'' +
                ", kuaiShou='" + kuaiShou + '\'' +
                ", openinstall='" + openinstall + '\'' +
                ", productKey='" + productKey + '\'' +
                ", productCode='" + productCode + '\'' +
                ", app_id='" + app_id + '\'' +
                '}';
    }
}
