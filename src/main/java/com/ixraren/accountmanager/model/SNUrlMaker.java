/*
 * Pairs a required name with an optional value as an Android Parcelable, and also holds key
 * constants and input-type bit flags for request settings. The name is fixed once the object is
 * built, while the value may be null. writeToParcel stores the name and then the value.
 * SNUrlMakerCreator rebuilds an instance by reading them back in the same order through the
 * package-private constructor.
 */
package com.ixraren.accountmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SNUrlMaker implements Parcelable {
	
	public final static String keyServlet="servlet";

	public final static String keyRequestResult="request_result";
	
	/**
	 * 传值的类型
	 */
	public final static String keyRequestType="request_type";
	
	public final static String keyEncryptType="encrypt_type";
	
	public final static String keyPbeEncryptType="pbe_encrypt_type";
	
	/**
	 * 输入类型的位标志，typeAll为全部标志的组合
	 */
	public final static String keyInputType="input_type";
	public final static int typeOne=0x00000001;
	public final static int typeTwo=0x00000002;
	public final static int typeFour=0x00000004;
	/**
	 * Equals typeOne | typeTwo | typeFour, that is 1 + 2 + 4 = 7.
	 */
	public final static int typeAll=0x00000007;
	
	/**
	 * 服务器地址
	 */
	public final static String keyServerUrl="server_url";
	
	/**
	 * 账号编号
	 */
	public final static String keyLogonId="logonId";
	
	/**
	 * 账号密码
	 */
	public final static String keyLogonPassword="logonPassword";
	
	/**
	 * 是否需要cookie储存
	 */
	public final static String keyIsNeedCookieStore="isNeedCookieStore";


    @Override
    public int describeContents() {
        // Returns 0 because the pair holds only strings and no file descriptors.
        return 0;
    }
    private final String name;
    private String value;

    /**
     * The reads must mirror the order in writeToParcel; swapping them would put the value into
     * name.
     */
    private SNUrlMaker(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    // 供SNUrlMakerCreator调用
    SNUrlMaker(Parcel in, byte unused) {
        this(in);
    }

    public SNUrlMaker(String name, String value) {
        // A null name is rejected because hashCode calls name.hashCode().
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Only name enters the hash, 31 * 17 + name.hashCode(), so two pairs with the same name
        // but different values get the same hash.
        int result = 17;
        result = 31 * result + name.hashCode();
        return result;
    }

    public static final Creator<SNUrlMaker> CREATOR = new SNUrlMakerCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
