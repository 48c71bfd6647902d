/*
 * Sends hex-encoded command packets to controllers over UDP and turns their replies into callback
 * strings. SendData sends each command at once. Commands without the CC flag are also queued in
 * groups by type and join number, resent by a 100 ms scheduled task, and dropped after their
 * second send or when a matching reply arrives. One receive loop starts on the first queued send
 * and runs while the app's isUdpLink flag holds; it reads replies on the same port, trims them,
 * skips repeats, decrypts most payloads with Blowfish and passes a type-specific result to the
 * latest UniCallBack. For some replies it then sends an encrypted CC acknowledgement back through
 * SendData.
 */
package com.zenvotor.smartphone.udp;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MessageBean;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.manager.ExecutorManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton whose state lives in instance fields that each SendData call overwrites; the send
 * pools, the retransmit scheduler and the receive thread all read them, and the synchronized
 * methods and taskRunnable lock on the instance to guard queue.
 */
public class UdpClient {
    private static final String TAG = "UdpClient";
    /**
     * Used as the local port the send socket binds to, as the destination port of every packet,
     * and as the port the receive socket binds to.
     */
    private int SEND_PORT = 7695;
    private int SERIAL_PORT = 50000;
    private static UdpClient udpClient = null;

    private String SEND_IP;
    private InetAddress inetAddress;
    /**
     * A single thread, so retransmission ticks of taskRunnable never run at the same time as each
     * other.
     */
    private ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    private ControllersBean controllersBean;
    /**
     * Pending commands grouped by type (hex chars 4..6) and join number (chars 24..30); each group
     * keeps its own list of entries that still await a reply.
     */
    private List<MessageBean> queue = new ArrayList<>();
    /**
     * Becomes the entry list of the group created while queue is empty, so this same list object
     * belongs to that group; entries still in it from an earlier such group stay alongside new
     * ones.
     */
    private List<MessageBean.MessageDataBean> dataBeans = new ArrayList<>();
    private List<String> receiveStr = new ArrayList<>();
    private byte[] receiveInfo; //接收消息
    private byte[] sendInfo;    //发送消息
    /**
     * The last reply that got past trimming; a reply identical to it is ignored.
     */
    private String repeatReceiveInfoStr = "";
    private String sendStr;
    private UniCallBack sCallBack;
    /**
     * Sized to the processor count and used only for CC-flagged packets, which are sent once and
     * never queued.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private static DatagramSocket receiveSocket;
    /**
     * True while a receiveRunnable is running, so joinQueue starts at most one receive loop at a
     * time; the loop clears it on exit.
     */
    private final AtomicBoolean receiving = new AtomicBoolean(false);
    private ScheduledFuture<?> taskFuture;

    /**
     * Shared by sendRunnable and sendUdpInfo and created by whichever runs first.
     */
    public static DatagramSocket datagramSocket;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this.context);
    private Context context;
    private String secKey;
    private String key;
    private int mode;

    // 私有化
    private UdpClient() {
    }

    /**
     * Returns the instance held in udpClient, creating it when that field is still null.
     */
    public static UdpClient getInstance() {
        if (udpClient == null) {
            synchronized (UdpClient.class) {
                udpClient = new UdpClient();
            }
        }
        return udpClient;
    }

    /**
     * 发送数据
     *
     * @param key      设备秘钥
     * @param secKey   非设备秘钥
     * @param data     发送指令
     * @param ip       目标ip
     * @param mode     连接模式
     */
    public void SendData(Context context, final String key, final String secKey, final String data, final String ip, final int mode, UniCallBack uniBack) {
        // These fields are overwritten on every call, so retransmissions, reply parsing and
        // acknowledgements all use the key, IP, callback and last command of the most recent call.
        this.context = context;
        this.key = key;
        this.secKey = secKey;
        this.sendStr = data;
        this.SEND_IP = ip;
        this.sCallBack = uniBack;

        // Converted here for the immediate send; queued retransmissions convert each entry's hex
        // content again when they fire.
        sendInfo = ByteUtils.HexString2Bytes(data);
        this.mode = mode;

        Log.d(TAG, "SEND_IP=" + SEND_IP);

        // Hex chars 38..40 hold the flag byte; data shorter than 40 characters makes substring
        // throw to the caller. A CC packet, such as the acknowledgement from sendBackResult, goes
        // out once without being queued and without starting the receive loop.
        if (data.substring(38, 40).equals("CC")) {
            fixedThreadPool.execute(sendRunnable(sendInfo));
        } else {
            joinQueue();
        }
    }

    /**
     * The immediate send counts as the first attempt, which is why dealQueue starts new entries
     * with a count of 1; the receive loop is then started if none is running.
     */
    private void joinQueue() {
        try {
            ExecutorManager.getInstance().execute(sendRunnable(sendInfo));
            dealQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // compareAndSet lets only the caller that flips the flag from false to true submit the
        // receive loop.
        if (receiving.compareAndSet(false, true)) {
            ExecutorManager.getInstance().execute(receiveRunnable);
        }

        Log.d(TAG, "receiveRunnableSEND_IP=" + SEND_IP);

        if (ExecutorManager.getInstance().getPoolExecutor().getPoolSize() == 100) {
            ExecutorManager.getInstance().shutdown();
        }
    }

    /**
     * Records sendStr in queue unless some group already holds the same content, compared ignoring
     * case, then makes sure the retransmit task is scheduled. Runs under the instance lock that
     * taskRunnable, sendUdpInfo and setCheckListener also take.
     */
    private synchronized void dealQueue() {
        // Offsets are hex characters: type is byte 2, sn is bytes 8..11 and joinNumber is bytes
        // 12..14 of the packet.
        String type = sendStr.substring(4, 6);
        String sn = sendStr.substring(16, 24);
        String joinNumber = sendStr.substring(24, 30);

        // Groups are not removed when their entry lists empty, so this clear bounds queue; on
        // reaching 99 groups every pending entry is dropped, including entries not yet resent.
        if (queue.size() == 99) {
            queue.clear();
        }

        if (queue.size() == 0) {
            MessageBean.MessageDataBean dataBean = new MessageBean.MessageDataBean();
            dataBean.setType(type);
            dataBean.setSn(sn);
            dataBean.setJoinNumber(joinNumber);
            dataBean.setContent(sendStr);
            dataBean.setCount(1);
            dataBeans.add(dataBean);

            MessageBean messageBean = new MessageBean();
            messageBean.setType(type);
            messageBean.setJoinNumber(joinNumber);
            messageBean.setDataBeans(dataBeans);

            queue.add(messageBean);
        } else {
            // exists becomes true when any group holds the same content; sameBean ends as the last
            // group matching both type and join number.
            boolean exists = false;
            MessageBean sameBean = null;
            for (int i = 0; i < queue.size(); i++) {
                MessageBean messageBean = queue.get(i);
                List<MessageBean.MessageDataBean> messageDataBeans = messageBean.getDataBeans();
                if (type.equals(messageBean.getType()) && joinNumber.equals(messageBean.getJoinNumber())) {
                    sameBean = messageBean;
                }

                for (int j = 0; j < messageDataBeans.size(); j++) {
                    MessageBean.MessageDataBean bean = messageDataBeans.get(j);
                    if (sendStr.equalsIgnoreCase(bean.getContent())) {
                        exists = true;
                    }
                }
            }

            // A duplicate is neither added nor has its count reset, so sending the same command
            // again while it is pending does not extend its retries.
            if (!exists) {
                MessageBean.MessageDataBean dataBean = new MessageBean.MessageDataBean();
                dataBean.setType(type);
                dataBean.setSn(sn);
                dataBean.setJoinNumber(joinNumber);
                dataBean.setContent(sendStr);
                dataBean.setCount(1);

                if (sameBean != null) {
                    sameBean.getDataBeans().add(dataBean);
                } else {
                    List<MessageBean.MessageDataBean> list = new ArrayList<>();
                    list.add(dataBean);
                    MessageBean messageBean1 = new MessageBean();
                    messageBean1.setType(type);
                    messageBean1.setJoinNumber(joinNumber);
                    messageBean1.setDataBeans(list);
                    queue.add(messageBean1);
                }
            }
        }

        Gson gson = new Gson();
        String queueRes = gson.toJson(queue);
        String dataBeansRes = gson.toJson(dataBeans);
        Log.d(TAG, "Socket_queue=" + queueRes + "dataBeans=" + dataBeansRes);

        // A fixed-rate future is only done after cancellation or after a run that throws, so
        // normally only the first call schedules the task; it first fires after 100 ms and then
        // every 100 ms.
        if (taskFuture == null || taskFuture.isDone()) {
            taskFuture = service.scheduleAtFixedRate(taskRunnable, 100, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * One retransmission pass over a group. Each entry's count rises by one, and an entry reaching
     * 3 is removed instead of sent. With the immediate send counted as 1, an entry goes out at
     * most twice: 1 to 2 resends it on the first tick, and 2 to 3 drops it on the next.
     */
    private synchronized void sendUdpInfo(MessageBean messageBean) {
        List<MessageBean.MessageDataBean> list = messageBean.getDataBeans();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MessageBean.MessageDataBean bean = list.get(i);
                String data = bean.getContent();
                bean.setCount(bean.getCount() + 1);

                if (bean.getCount() >= 3) {
                    // Decrementing i keeps the loop on the entry that shifted into the removed
                    // slot.
                    list.remove(bean);
                    i--;
                    Log.d(TAG, "remove1");
                } else {
                    try {
                        // The socket setup matches sendRunnable, so either path may create the
                        // shared socket first.
                        sendInfo = ByteUtils.HexString2Bytes(data);
                        Log.d(TAG, "Socket_data=" + data);
                        if (datagramSocket == null) {
                            datagramSocket = new DatagramSocket(null);
                            datagramSocket.setReuseAddress(true);
                            datagramSocket.bind(new InetSocketAddress(SEND_PORT)); // 绑定一个发送端口
                        }

                        // Resolved from SEND_IP at send time, so a retransmission goes to whatever
                        // IP the latest SendData or sendBackResult set.
                        inetAddress = InetAddress.getByName(SEND_IP);
                        DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                        datagramSocket.send(outPacket);

                        Log.d(TAG, "Socket_outPacket = " + outPacket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String queueRes = String.valueOf(queue.size());
                Log.d(TAG, "queueRes=" + queueRes);
            }
        }
    }

    // each send takes its own bytes: a later SendData (the ack 100 ms after a reply) must not replace them before the pool runs it
    private Runnable sendRunnable(final byte[] sendInfo) { return new Runnable() {
        @Override
        public void run() {
            try {
                if (datagramSocket == null) {
                    // The no-address constructor leaves the socket unbound so reuse can be enabled
                    // before bind; receiveRunnable binds its own socket to the same SEND_PORT.
                    datagramSocket = new DatagramSocket(null);
                    datagramSocket.setReuseAddress(true);
                    datagramSocket.bind(new InetSocketAddress(SEND_PORT)); // 绑定一个发送端口
                }

                // Read when the task runs, not when it was submitted, so the destination is the
                // SEND_IP current at that moment.
                inetAddress = InetAddress.getByName(SEND_IP);
                DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                datagramSocket.send(outPacket);

                Log.d(TAG, "outPacket = " + outPacket);
            } catch (Exception e) {
                // Errors go to the current callback's onError; the inner catch keeps an exception
                // from the callback, or a null callback, from escaping the pool thread.
                e.printStackTrace();
                try {
                    sCallBack.onError("发送过程错误" + e.toString());
                } catch (Exception ex) {
                    Log.d(TAG, "sCallBack exception");
                }
            }
        }
    }; }


    /**
     * Copies queue under the instance lock so dealQueue and the 99-group clear cannot change the
     * list being iterated, then sends each group after a 20 ms pause. With n groups a tick lasts
     * at least 20·n ms; fixed-rate scheduling starts later ticks late rather than overlapping
     * them.
     */
    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            List<MessageBean> messages;
            synchronized (UdpClient.this) {
                messages = new ArrayList<>(queue);
            }
            if (messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    MessageBean messageBean = messages.get(i);
                    try {
                        // An interrupt skips only this group's send; the loop goes on to the next
                        // group.
                        Thread.sleep(20);
                        sendUdpInfo(messageBean);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Blocks on the shared receive socket and hands each datagram to dealWithUdp until App's
     * isUdpLink is false; the flag is checked only between datagrams, so the loop ends after the
     * next receive returns or throws.
     */
    private Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            while (App.getInstance().isUdpLink) {
                try {
                    if (receiveSocket == null) {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        receiveSocket.bind(new InetSocketAddress(SEND_PORT)); // 绑定接收端口
                    }
                    Log.d(TAG, "start_receive");
                    // getData returns the whole 20480-byte buffer rather than just the received
                    // bytes, so the hex string covers the full buffer with trailing zeros, which
                    // dealWithUdp trims by the length field.
                    byte[] inBuf = new byte[20480];
                    DatagramPacket inPacket = new DatagramPacket(inBuf, inBuf.length);
                    inPacket.setData(inBuf);
                    receiveSocket.receive(inPacket);

                    Log.d(TAG, "inPacket = " + inPacket);
                    receiveInfo = inPacket.getData();
                    String receiveInfoStr = ByteUtils.bytesToHexString(receiveInfo);
                    Log.d(TAG, "Socket_receiveInfoStr = " + receiveInfoStr);

                    dealWithUdp(receiveInfoStr);

                } catch (Exception e) {
                    // Any error, including one thrown while dealWithUdp parses a reply, is
                    // reported, and the loop goes on with the next receive.
                    e.printStackTrace();
                    try {
                        sCallBack.onError("接收过程错误" + e.toString());
                    } catch (Exception ex) {
                        Log.d(TAG, "sCallBack exception");
                    }
                }
            }
            // Cleared only after the loop ends, so a later joinQueue can start a new receive loop.
            receiving.set(false);
        }
    };

    /**
     * Layout matches dealQueue: type at chars 4..6, sn at 16..24, join number at 24..30, flag at
     * 38..40, payload length in bytes at 40..48, and payload from 48.
     */
    private void dealWithUdp(String receiveInfoStr) {
        String receiveInfo7B;

        // F8 replies keep the full buffer here; their payload is cut before decryption at the
        // first long run of zeros.
        if (receiveInfoStr.substring(4, 6).equals("F8")) {
            String LogStr = receiveInfoStr.substring(48, receiveInfoStr.length());
            Log.d(TAG, "LogStr = " + LogStr);
        } else {
            // 按报文中的长度字段截掉缓冲区尾部
            String toInteger = receiveInfoStr.substring(40, 48);
            // A length field of 00000010 gives 16 bytes and keeps 16·2 + 48 = 80 characters;
            // fields above 7FFFFFFF make parseInt throw.
            int length = Integer.parseInt(toInteger, 16);
            receiveInfo7B = receiveInfoStr.substring(0, length * 2 + 48);
            receiveInfoStr = receiveInfo7B;
            Log.d(TAG, "333 receiveInfoStr 000 = " + receiveInfoStr);
        }

        Log.d(TAG, "333 receiveInfoStr udpData callBack 88888 =" + receiveInfoStr);

        // Only the most recent reply is remembered, so a repeat with another reply in between is
        // processed again.
        if (repeatReceiveInfoStr.equals(receiveInfoStr)) {
            return;
        }

        repeatReceiveInfoStr = receiveInfoStr;

        // Accepted only when chars 2..4 equal those of the latest sendStr or are 00; sendStr is
        // also replaced by each acknowledgement, whose chars 2..4 are copied from the reply it
        // answers.
        if (receiveInfoStr.substring(2, 4).equalsIgnoreCase(sendStr.substring(2, 4)) || receiveInfoStr.substring(2, 4).equals("00")) {
            String result = null;
            String id = null;
            String len = null;
            String count = null;
            String time = null;

            // sn is parsed as a signed int, so values from 80000000 upward make parseInt throw;
            // its decimal form is the lookup key.
            int sn = Integer.parseInt(receiveInfoStr.substring(16, 24), 16);

            // When a record exists, key is rebuilt from its idcode and kept for later calls;
            // otherwise the key from the last SendData stays.
            controllersBean = controllersBeanDao.queryFordata(String.valueOf(sn));
            String controllsidStraa = "";
            if (controllersBean != null) {
                key = "YOUR_KEY_PREFIX" + controllersBean.getIdcode();
                controllsidStraa = controllersBean.getControllersid();
            }

            Log.d(TAG, "controllsidStraa = " + controllsidStraa + " received = " + receiveInfoStr);

            // Any reply whose flag byte is not 00 removes the pending commands it answers before
            // the result is built.
            if (!receiveInfoStr.substring(38, 40).equals("00")) {
                setCheckListener(receiveInfoStr);
            }

            String string = receiveInfoStr.substring(48, receiveInfoStr.length());
            Log.d(TAG, "string=" + string);

            // Packets starting with BD carry plaintext payloads; BD packets of other types leave
            // result null and trigger no callback.
            if (receiveInfoStr.substring(0, 2).equalsIgnoreCase("BD")) {
                if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("FA")) {
                    result = ByteUtils.toStringHex(string);
                    Log.d(TAG, "result=" + result);
                } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("F9") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F0") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F1")) {
                    result = string;
                    Log.d(TAG, "result=" + result);
                }
            } else {
                byte[] KeyBytes;
                // EE, EF and D0 are decrypted with key and every other type with secKey;
                // sendBackResult makes the same choice when encrypting the acknowledgement.
                if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("EE") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("EF") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("D0")) {
                    KeyBytes = key.getBytes();
                } else {
                    KeyBytes = secKey.getBytes();
                }

                if (receiveInfoStr.substring(4, 6).equals("F8")) {
                    // Cuts at the first run of 22 zeros, rounded up to a multiple of 16 hex
                    // characters (8 bytes): a run at index 37 gives (37 + 15) / 16 · 16 = 48. With
                    // no such run indexOf is -1, and (−1 + 15) / 16 · 16 leaves an empty string.
                    string = string.substring(0, (string.indexOf("0000000000000000000000") + 15) / 16 * 16);
                }

                BlowfishECB bf = new BlowfishECB(KeyBytes);

                byte[] bytes = bf.decrypt(string);

                // Decoded with the platform default charset; the JSON and text branches use this
                // string, while the remaining types convert the raw bytes.
                String decryptStr = new String(bytes);

                Log.d(TAG, "10000 len 000 666 decryptStr=" + receiveInfoStr);

                // For 83 replies holding JSON, the first four decrypted characters are dropped and
                // the join number from chars 24..30 is put in front.
                if (receiveInfoStr.substring(4, 6).equals("83") && decryptStr.contains("{")) {
                    String decryptStr1 = decryptStr.substring(4, decryptStr.length());
                    Log.d(TAG, "decryptStr=" + decryptStr1);
                    result = receiveInfoStr.substring(24, 30) + decryptStr1;
                    Log.d(TAG, "result=" + result);
                } else if (receiveInfoStr.substring(4, 6).equals("F8")) {
                    String decryptStr1 = decryptStr.substring(4, decryptStr.length());
                    result = decryptStr1;
                    Log.d(TAG, "result=" + result);
                } else if (receiveInfoStr.substring(4, 6).equals("78")) {
                    String decryptStr1 = decryptStr.substring(4, decryptStr.length());
                    result = decryptStr1;
                    Log.d(TAG, "result=" + result);
                } else {
                    // decryptStr1 is the form read by the remaining types; its first 8 characters
                    // hold a length, as the F0 branch reads them, and the data starts at index 8.
                    byte[] characterBytes = bytes;
                    String decryptStr1 = BlowfishECB.Asc2BDHex(characterBytes);
                    Log.d(TAG, "decryptStr 000 =" + receiveInfoStr);

                    if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("FC")) {
                        id = receiveInfoStr.substring(16, 24);
                        Log.d(TAG, "7cId=" + id);
                        String result1 = decryptStr1.substring(8, decryptStr1.length());
                        Log.d(TAG, "result=" + result1);
                        result = "FC" + result1;
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("F0")) {
                        // Takes exactly the stated number of bytes: when decryptStr1 starts with
                        // 00000003, the result is characters 8..14.
                        result = decryptStr1.substring(8, 8 + 2 * Integer.parseInt(decryptStr1.substring(0, 8), 16));
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("F1")) {
                        result = decryptStr1.substring(8, decryptStr1.length());
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("EE")) {
                        result = "EE" + decryptStr1.substring(8, 10);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("EF")) {
                        result = "EF" + decryptStr1.substring(8, 10);
                        id = receiveInfoStr.substring(16, 24);
                        Log.d(TAG, "id 000 =" + id);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("FF")) {
                        result = "FF" + decryptStr1.substring(8, 10);
                        id = receiveInfoStr.substring(16, 24);
                        Log.d(TAG, "id 222 =" + id);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("7F")) {
                        result = "7F" + decryptStr1.substring(8, 10);
                        id = receiveInfoStr.substring(16, 24);
                        Log.d(TAG, "id 333 =" + id);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("7D")) {
                        result = decryptStr1 + "7D";
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("7B")) {
                        result = decryptStr1 + "7B";
                    } else if (receiveInfoStr.substring(4, 6).equals("81")) {
                        id = receiveInfoStr.substring(24, 30);
                        len = decryptStr1.substring(6, 8);
                        result = decryptStr1.substring(8, 10);
                        count = decryptStr1.substring(12, 16);
                        Log.d(TAG, "count 000 =" + count);
                        time = decryptStr1.substring(16, decryptStr1.length());
                        Log.d(TAG, "time=" + time);
                    } else if (receiveInfoStr.substring(4, 6).equals("82")) {
                        id = receiveInfoStr.substring(24, 30);
                        len = decryptStr1.substring(6, 8);
                        result = String.valueOf(Integer.parseInt(decryptStr1.substring(8, 12), 16));
                        count = decryptStr1.substring(12, 16);
                        Log.d(TAG, "10000 len 000 = count 222 =" + count);
                        time = decryptStr1.substring(16, decryptStr1.length());
                        Log.d(TAG, "10000 len 000 = time 222 =" + time);
                    } else if (receiveInfoStr.substring(4, 6).equals("83")) {
                        id = receiveInfoStr.substring(24, 30);
                        // Join number 000051 takes all remaining data and others only chars 8..12;
                        // both are then converted from hex to text.
                        if (id.equals("000051")) {
                            result = decryptStr1.substring(8, decryptStr1.length());
                        } else {
                            result = decryptStr1.substring(8, 12);
                        }
                        result = ByteUtils.toStringHex(result);
                    } else if (receiveInfoStr.substring(4, 6).equals("86")) {
                        id = receiveInfoStr.substring(24, 30);
                        // The length comes from the header: chars 30..32 followed by 34..38,
                        // skipping 32..34.
                        len = receiveInfoStr.substring(30, 32) + receiveInfoStr.substring(34, 38);
                        result = decryptStr1.substring(8, 10);
                        if (decryptStr1.length() > 10) {
                            result = decryptStr1.substring(8, decryptStr1.length());
                        }
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("FD")) {
                        id = receiveInfoStr.substring(16, 24);
                        result = decryptStr1 + "FD";
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("FB")) {
                        id = receiveInfoStr.substring(16, 24);
                        result = decryptStr1 + "FB";
                        Log.d(TAG, "10000 len 000 666 = Main Loght count 888 = ");
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("D0")) {
                        // A byte F4 at chars 30..32 yields the fixed result D0F4, which the
                        // callback step passes through unchanged.
                        if (receiveInfoStr.substring(30, 32).equalsIgnoreCase("F4")) {
                            result = "D0F4";
                        } else {
                            id = receiveInfoStr.substring(16, 24);
                            result = decryptStr1.substring(8, decryptStr1.length());
                            result = "D0" + result;
                        }
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("78")) {
                        if (receiveInfoStr.substring(30, 32).equalsIgnoreCase("F4")) {
                            result = "D0F4";
                        } else {
                            id = receiveInfoStr.substring(16, 24);
                            result = decryptStr1.substring(8, decryptStr1.length());
                            result = "D0" + result;
                        }
                    }
                    Log.d(TAG, "resultOK=" + result);
                }
            }

            Log.d(TAG, "333 receiveInfoStr udpData callBack 6666 =" + receiveInfoStr + "-----------" + result);
            if (result != null) {
                try {
                    // JSON 83 replies, F8, F9, F0, F1 and 78 replies, and D0F4 results go to
                    // onSuccess unchanged. Everything else is packed as id + type + len + count +
                    // time + result, and string concatenation writes unset fields as null, so an
                    // EE reply with data byte 01 gives nullEEnullnullnullEE01.
                    if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("83") && result.contains("{")) {
                        sCallBack.onSuccess(result);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("F8") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F9") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F0") || result.equalsIgnoreCase("D0F4") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F1")) {
                        sCallBack.onSuccess(result);
                    } else if (receiveInfoStr.substring(4, 6).equalsIgnoreCase("78")) {
                        sCallBack.onSuccess(result);
                    } else {
                        Log.d(TAG, "10000 len 000 = " + result + " count = " + count + " time = " + time);
                        String udpData = id + receiveInfoStr.substring(4, 6) + len + count + time + result;
                        sCallBack.onSuccess(udpData);
                    }

                    Log.d(TAG, "333 receiveInfoStr udpData callBack=" + receiveInfoStr);
                    // The pause runs on the receive thread, so no further reply is read until the
                    // acknowledgement is sent.
                    Thread.sleep(100);
                    // An acknowledgement goes out for flag 00 or for types F8, 82, D0, 86 and F1;
                    // failures here, including callback errors, are only logged.
                    if (receiveInfoStr.substring(38, 40).equalsIgnoreCase("00") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F8") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("82")
                            || receiveInfoStr.substring(4, 6).equalsIgnoreCase("D0") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("86") || receiveInfoStr.substring(4, 6).equalsIgnoreCase("F1")) {
                        Log.d(TAG, "333 receiveInfoStr udpData callBack 55555 CC =" + receiveInfoStr);
                        sendBackResult(receiveInfoStr);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "sCallBack exception");
                }
            }
        }
    }


    /**
     * Maps a reply type to the type of the command it answers and removes settled entries from
     * every group's list in place; emptied groups stay in queue.
     */
    private synchronized void setCheckListener(String receiveInfoStr) {
        String type = receiveInfoStr.substring(4, 6);
        String sn = receiveInfoStr.substring(16, 24);
        String number = receiveInfoStr.substring(24, 30);
        Log.d(TAG, "type=" + type + "sn=" + sn + "number=" + number);

        // The listed pairs follow the same rule as the general case below: each reply is its
        // command plus 0x80 (EE answers 6e), written in lowercase.
        if (type.equalsIgnoreCase("EE")) {
            type = "6e";
        } else if (type.equalsIgnoreCase("EF")) {
            type = "6f";
        } else if (type.equalsIgnoreCase("FC")) {
            type = "7c";
        } else if (type.equalsIgnoreCase("FF")) {
            type = "7f";
        } else if (type.equalsIgnoreCase("FD")) {
            type = "7d";
        } else if (type.equalsIgnoreCase("FB")) {
            type = "7b";
        } else if (type.equalsIgnoreCase("D0")) {
            type = "50";
        } else if (type.equalsIgnoreCase("FA")) {
            // A type that is not hex makes parseInt throw, and types below 80 are matched
            // unchanged.
            type = "7a";
        } else if (Integer.parseInt(type, 16) >= 0x80) {
            // any other reply answers the order it carries plus 0x80 (81 answers 01)
            type = String.format("%02x", Integer.parseInt(type, 16) - 0x80);
        }

        for (int i = 0; i < queue.size(); i++) {
            MessageBean messageBean = queue.get(i);
            List<MessageBean.MessageDataBean> messageDataBeans = messageBean.getDataBeans();

            for (int j = 0; j < messageDataBeans.size(); j++) {
                MessageBean.MessageDataBean dataBean = messageDataBeans.get(j);

                // An entry is settled only when type, sn and join number all match, compared
                // ignoring case.
                if (type.equalsIgnoreCase(dataBean.getType()) && sn.equalsIgnoreCase(dataBean.getSn()) && number.equalsIgnoreCase(dataBean.getJoinNumber())) {
                    messageDataBeans.remove(dataBean);
                    Log.d(TAG, "remove2");
                }

                // For 7d and 7b, every entry whose stored type equals that lowercase value is
                // removed, whatever its sn or join number.
                if (type.equals("7d") || type.equals("7b")) {
                    if (dataBean.getType().equals(type)) {
                        messageDataBeans.remove(dataBean);
                        Log.d(TAG, "remove3");
                    }
                }
            }
        }
    }

    /**
     * Builds a CC acknowledgement for reply res and passes it to SendData, which sends CC-flagged
     * packets once without queueing them.
     */
    private void sendBackResult(String res) {
        String sn = String.valueOf(Integer.parseInt(res.substring(16, 24), 16));
        Log.d(TAG, "sn=" + sn);
        controllersBean = controllersBeanDao.queryFordata(sn);
        // The stored IP, when found, becomes SEND_IP for this send and every later one.
        if (controllersBean != null) {
            SEND_IP = controllersBean.getIp();
        }

        // Keeps the reply's first 16 bytes (32 hex characters), so type, sn and join number are
        // echoed, then appends the 8-character CC field ending at char 40, which SendData checks
        // for the flag.
        String data = res.substring(0, 32) + CommonUtils.addZero(8, "CC");
        String content = "CC";
        // The plaintext is a 4-byte length followed by the one-byte content CC: 2 hex characters /
        // 2 = 1, written as 8 hex characters.
        String contentLen = CommonUtils.addZero(8, Integer.toHexString(content.length() / 2));
        String info = contentLen + content;

        byte[] KeyBytes;
        if (res.substring(4, 6).equalsIgnoreCase("EE") || res.substring(4, 6).equalsIgnoreCase("EF") || res.substring(4, 6).equalsIgnoreCase("D0")) {
            KeyBytes = key.getBytes();
        } else {
            KeyBytes = secKey.getBytes();
        }

        BlowfishECB bf = new BlowfishECB(KeyBytes);

        String eString = bf.encrypt(info);

        // The encrypted length in bytes, half its hex character count, placed at chars 40..48
        // where dealWithUdp reads the length field.
        String eLen = CommonUtils.addZero(8, Integer.toHexString(eString.length() / 2));
        String backData = data + eLen + eString;
        Log.d(TAG, "backData=" + backData);
        // Re-enters SendData with the stored context, keys, mode and callback, which also sets
        // sendStr to this acknowledgement.
        SendData(context, key, secKey, backData, SEND_IP, mode, sCallBack);
    }
}
