/*
 * Builds and sends order-coded UDP requests, including token, time and version reports, to a
 * controller. signUdpBag lays out the header, gets the plaintext payload from setContent, encrypts
 * it with BlowfishECB and hands the packet to UdpClient, whose reply or the string "error" reaches
 * the SignCallBack. Unlike LogWithUdp, sid here is a zero-based index into controllersBeans, and
 * the packet has an eight-byte set field in place of the join number, type and set fields.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignWithUdp {
	private static final String TAG ="SignWithUdp";

	/**
	 * sign upd bag
	 * 
	 * @param context
	 * @param systemBean
	 * @param controllersBeans
	 * @param order
	 * @param set
	 * @param sid
	 * @param ip
	 * @param content
	 * @param back
	 */
	public static void signUdpBag(Context context, SystemBean systemBean, List<ControllersBean> controllersBeans,
                                  String order, String set, int sid, String ip, String content, final SignCallBack back) {
		/* ed */
		String header = "ed";
		/* group ID */
		String groupId = ControlWithUdp.udpFormat(2, systemBean.getGroupid());
		/* clientsid */
		String clientsid = ControlWithUdp.udpFormat(10, systemBean.getClientsid());
		/* controllersid */
		String controllersid;
		// Order 7c in mode 1 takes the controller id from the system record; otherwise controller
		// sid supplies it, and sid must be a valid index in every case because the setContent call
		// reads it again.
		if (order.equals("7c") && systemBean.getMode()==1) {
			controllersid = ControlWithUdp.udpFormat(8, systemBean.getControllersid());
		} else {
			controllersid = ControlWithUdp.udpFormat(8, controllersBeans.get(sid).getControllersid());
		}
		/* set */
		String Set = "0000000000000000";
		// Only "f4" changes the set field, putting f4 in its fourth byte; null, empty or any other
		// value keeps eight zero bytes.
		if (!TextUtils.isEmpty(set)) {
			if (set.equals("f4")) {
				Set = "000000f400000000";
			}
		}

		/* data */
		String content1 = setContent(systemBean, order, content, systemBean.getClientsid(), controllersBeans.get(sid).getControllersid());
		String data_len = "";
		String data = "";
		String code;
		// Most orders get hex content from setContent, so the length is hex characters halved; for
		// 6e and 6f the content is plain text, so its character count is the byte length and it is
		// hex-encoded afterwards, e.g. the twelve-character time gives length c.
		if (!order.equals("6e") && !order.equals("6f")) {
			data_len = CommonUtils.addZero(8, Integer.toHexString(content1.length() / 2));
		} else {
			data_len = CommonUtils.addZero(8, Integer.toHexString(content1.length()));
			content1 = ByteUtils.str2HexStr(content1);
		}

		// Token and time requests are keyed with the fixed prefix plus controller sid's own
		// idcode; other orders use ControlWithUdp.getCode with a throwaway model whose id is
		// "demo", never "0".
		if(order.equals("6e") || order.equals("6f")){
			code = "KEY_PREFIX_PLACEHOLDER" + controllersBeans.get(sid).getIdcode();
		}else{
			SystemModel systemModel = new SystemModel();
			systemModel.setId("demo");
			code = ControlWithUdp.getCode(controllersBeans,systemModel,sid);
		}

		// xorCode is always computed the "demo" way and passed as the second key, so for 6e and 6f
		// it differs from the encryption key, while for other orders both come from the same call.
		SystemModel systemModel = new SystemModel();
		systemModel.setId("demo");
		final String xorCode = ControlWithUdp.getCode(controllersBeans,systemModel,sid);

		data = data_len + content1;
		byte[] bytes = code.getBytes();
		BlowfishECB blowfishECB = new BlowfishECB(bytes);
		String encrypt = blowfishECB.encrypt(data);
		int encrypt_len = encrypt.length();
		// The outer length is the ciphertext's byte count; the packet is header, group, order,
		// client id, controller id, set, length and ciphertext, in that order.
		String data_Len = CommonUtils.addZero(8, Integer.toHexString(encrypt_len / 2));
		/* 合成字符串 */
		String udpData = header + groupId + order + clientsid + controllersid + Set + data_Len + encrypt;
		Log.d(TAG, "Socket_udpData = " + udpData);

		UdpClient.getInstance().SendData(context,
				code, xorCode, udpData, ip, systemBean.getMode(), new UniCallBack() {

					@Override
					public void onSuccess(String result) {
						back.onResult(result);
						Log.d(TAG, "result=" + result);
					}

					@Override
					public void onError(String error) {
						// Failures are reported as the literal "error", so callers tell a failure
						// from a reply by that value.
						back.onResult("error");
					}
				});

	}

	/**
	 * Returns the plaintext payload for an order: 7c and 78 build the same version report, 6e an
	 * MD5 token, 6f the current time, and any other order passes content through.
	 */
	public static String setContent(SystemBean systemBean, String order, String content, String clientsid,
          	String controllersid) {
		String content1;
		if (order.equals("7c")) {
			/* guid */
			byte[] bytes = systemBean.getGuid().getBytes();
			String guid = BlowfishECB.bytesToHex(bytes);
			Log.d(TAG, "guid=" + guid);
			/* system */
			String vision = null;
			String aVision = null;
			if (systemBean.getVision().length()<5) {
				vision = "#"+CommonUtils.addZero(5,systemBean.getVision());
				Log.d(TAG, "vision=" + vision);
			} else {
				vision = "#"+systemBean.getVision();
			}
			aVision = BlowfishECB.bytesToHex(vision.getBytes());
			Log.d(TAG, "aVision=" + aVision);
			/* logicvision */
			String logicvision = null;
			String aLogicvision = null;
			if(systemBean.getLogicvision().length()<5){
				logicvision = "#"+CommonUtils.addZero(5,systemBean.getLogicvision());
				Log.d(TAG, "logicvision=" + logicvision);
			} else {
				logicvision = "#"+systemBean.getLogicvision();
			}
			aLogicvision = BlowfishECB.bytesToHex(logicvision.getBytes());
			Log.d(TAG, "aLogicvision=" + aLogicvision);


			content1 = guid+aVision+aLogicvision;
		}
		/* token */
		else if (order.equals("6e")) {
			// The token hashes controller id, client id and the phone's Build.MODEL with
			// MD5Utils.md5.
			String clientsmodel = android.os.Build.MODEL;
			String info =MD5Utils.md5("controllersid:" + controllersid +
					"|clientsid:" + clientsid +
					"|clientsmodel:" + clientsmodel);
			content1 = info;
		}
		else if (order.equals("6f")) {//时间
			// Local time to the minute as twelve digits in yyyyMMddHHmm order.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			content1 = formatter.format(curDate);
		}
		/* get virson */
		else if (order.equals("78")) {
			/* guid */
			byte[] bytes = systemBean.getGuid().getBytes();
			String guid = BlowfishECB.bytesToHex(bytes);
			Log.d(TAG, "guid=" + guid);
			/* system */
			String vision = null;
			String aVision = null;
			if (systemBean.getVision().length()<5) {
				vision = "#"+CommonUtils.addZero(5,systemBean.getVision());
				Log.d(TAG, "vision=" + vision);
			} else {
				vision = "#"+systemBean.getVision();
			}
			aVision = BlowfishECB.bytesToHex(vision.getBytes());
			Log.d(TAG, "aVision=" + aVision);
			/* logicvision */
			String logicvision = null;
			String aLogicvision = null;
			if(systemBean.getLogicvision().length()<5){
				logicvision = "#"+CommonUtils.addZero(5,systemBean.getLogicvision());
				Log.d(TAG, "logicvision=" + logicvision);
			} else {
				logicvision = "#"+systemBean.getLogicvision();
			}
			aLogicvision = BlowfishECB.bytesToHex(logicvision.getBytes());
			Log.d(TAG, "aLogicvision=" + aLogicvision);

			content1 = guid + aVision + aLogicvision;

		} else {
			content1 = content;
		}
		return content1;
	}

}
