/*
 * Builds a device identifier by concatenating the phone's device ID, a digit string derived from
 * Build field lengths, the Android ID, and the Wi-Fi and Bluetooth MAC addresses. It then hashes
 * that string with MD5 and returns the digest as 32 uppercase hex characters. Each hardware source
 * is read inside its own try block, so a source that throws is logged and contributes an empty
 * string.
 */
package com.renvilia.deviceuniqueidentifier;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends UnityPlayerActivity 
		{
			// 由IMEI、设备参数、android_id、WLAN MAC和蓝牙MAC拼接后取MD5，生成设备唯一标识
			public static String DeviceUniqueIdentifier()
			{
				TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = "";
				try {
					if (tm != null)
						deviceId = tm.getDeviceId(); //IMEI
					} catch (Exception e) {
						Log.e("Unity","READ_PHONE_STATE 权限获取失败");
					} 
				
				// Each Build field adds only its length mod 10, one digit each; a BRAND of
				// "samsung" (7 characters) adds 7. With the leading "35" the string has fifteen
				// characters.
				String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
						+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
						+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 位
				
				// android_id作为设备唯一标识
				String androidId = Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), "android_id");
			    String macAddress = "";
			    
			    try {
			    	
			        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			        macAddress = wifiInfo.getMacAddress();
			    } catch (Exception e) {
			    	Log.e("Unity","ACCESS_WIFI_STATE 权限获取失败");
			    } 
			    
			     String bluetoothMAC = "";
			     
			     try {
			            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
			            bluetoothMAC = bt.getAddress();
			        } catch (Exception e) {
			        	Log.e("Unity","BLUETOOTH 权限获取失败");
			        } 
			        
				// Sources that failed add nothing, so the hash covers whatever values were read.
				String m_szLongID = deviceId + m_szDevIDShort + androidId + macAddress + bluetoothMAC;
				
				MessageDigest m=null;
				try {
					m = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				m.update(m_szLongID.getBytes(),0,m_szLongID.length());
				byte p_md5Data[] = m.digest();
				String m_szUniqID = new String();
				for(int i=0;i<p_md5Data.length;i++)
				{
					int b = (0xFF & p_md5Data[i]);
					// Values up to 0xF get a leading zero so every byte gives two hex digits; byte
					// 0x0A becomes "0a", not "a".
					if (b <= 0xF)
						m_szUniqID+="0";
					m_szUniqID+=Integer.toHexString(b);
					
				}
				return m_szUniqID.toUpperCase();
			}
		}
