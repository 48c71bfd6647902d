/*
 * Sends hex-encoded command frames over UDP to one target address and passes the target's replies
 * to a callback. SendData decodes the hex string and checks characters 38–39. A "CC" frame goes
 * straight out on a thread pool. Any other frame is sent at once and also filed in a queue,
 * grouped by type and join number, where a scheduled task resends it once more on a later pass and
 * then drops it. reciveQueue starts a loop that listens on port 60000 and hands each reply on as a
 * hex string unless it equals the previous one. The singleton holds the target, callback and
 * sockets as shared state, and cleanSocket stops sending and receiving.
 */
package com.zenvotor.smartphone.udp;

import android.content.Context;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MessageBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.manager.ExecutorManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UdpSerial {
    private static final String TAG = "UdpSerial";
    /**
     * Single shared instance, so every caller works with the same sockets, queue and callback.
     */
    private static UdpSerial udpClient = null;
    /**
     * Sending socket, created on first use by either send path and bound to local port SEND_PORT;
     * cleanSocket closes it and sets it to null.
     */
    private DatagramSocket datagramSocket;
    private DatagramSocket receiveSocket;
    private InetAddress inetAddress;
    private byte[] sendInfo;
    private byte[] receiveInfo;
    /**
     * Keeps the receive loop running; cleanSocket clears it.
     */
    private boolean IsRun = true;
    /**
     * Single thread for the periodic resend task; cleanSocket replaces it with a new executor
     * because a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    /**
     * Handle of the current resend schedule; dealQueue starts a new one only when none exists or
     * the last one has ended.
     */
    private ScheduledFuture<?> taskFuture;
    /**
     * Pending frames grouped by type and join number; dealQueue and sendUdpInfo change it while
     * holding this object's lock.
     */
    private List<MessageBean> queue = new ArrayList<>();
    private List<MessageBean.MessageDataBean> dataBeans = new ArrayList<>();
    private List<String> receiveStr = new ArrayList<>();
    private String receive = "";  //上次收到的数据, 用于去重
    private Context context;
    private String dataStr;
    private String key;
    private String secKey;
    private int mode;
    private String SEND_IP;
    /**
     * Both send paths bind locally to this port and also send to this port on the target host.
     */
    private int SEND_PORT = 50000;
    private int REC_PORT = 60000;
    private UniCallBack sCallBack;
    /**
     * Runs the "CC" frames, which skip the queue and are never resent.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private ControllersBean controllersBean;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(context);

    private UdpSerial() {
    }

    public static UdpSerial getInstance() {
        if (udpClient == null) {
            synchronized (UdpClient.class) {
                udpClient = new UdpSerial();
            }
        }
        return udpClient;
    }

    /**
     * Every call overwrites the shared target and callback, so the latest call decides where
     * frames go and who receives the replies.
     */
    public void SendData(Context mContext, String mKey, String mSecKey, String data, String socket_ip, int mmode, UniCallBack callBack) {
        this.context = mContext;
        this.key = mKey;
        this.secKey = mSecKey;
        this.dataStr = data;
        this.SEND_IP = socket_ip;
        this.sCallBack = callBack;
        // Each send takes these bytes when it is submitted, so a later call cannot replace them
        // before it runs.
        this.sendInfo = ByteUtils.HexString2Bytes(data);
        this.mode = mmode;
        //CC 指令直接发送, 其余放入队列
        if (data.substring(38, 40).equals("CC")) {
            fixedThreadPool.execute(sendRunnable(sendInfo));
        } else {
            joinQueue();
        }
    }

    /**
     * 添加队列
     */
    private void joinQueue() {
        try {
            // A non-CC frame goes out at once on the shared executor, and dealQueue then records
            // it for one resend.
            ExecutorManager.getInstance().execute(sendRunnable(sendInfo));
            dealQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ExecutorManager.getInstance().getPoolExecutor().getPoolSize() == 100) {
            ExecutorManager.getInstance().shutdown();
        }
    }

    /**
     * 放入发送数据中, 处理数据
     */
    private synchronized void dealQueue() {
        // Fields are cut from fixed character positions of the hex string: type from 4–5, sn from
        // 16–23 and join number from 24–29. The 40-character check in SendData already covers
        // these.
        String type = dataStr.substring(4, 6);
        String sn = dataStr.substring(16, 24);
        String joinNumber = dataStr.substring(24, 30);
        //超过指定数量, 清理
        if (queue.size() == 99) {
            queue.clear();
        }
        //队列为0, 直接放入
        if (queue.size() == 0) {
            MessageBean.MessageDataBean dataBean = new MessageBean.MessageDataBean();
            dataBean.setType(type);
            dataBean.setSn(sn);
            dataBean.setJoinNumber(joinNumber);
            dataBean.setContent(dataStr);
            dataBean.setCount(1);
            dataBeans.add(dataBean);
            MessageBean messageBean = new MessageBean();
            messageBean.setType(type);
            messageBean.setJoinNumber(joinNumber);
            messageBean.setDataBeans(dataBeans);
            queue.add(messageBean);
        } else {
            //队列中已存在数据
            boolean exists = false;
            MessageBean target = null;
            for (int i = 0; i < queue.size(); i++) {
                MessageBean messageBean = queue.get(i);
                List<MessageBean.MessageDataBean> messageDataBeans = messageBean.getDataBeans();
                for (int j = 0; j < messageDataBeans.size(); j++) {
                    MessageBean.MessageDataBean bean = messageDataBeans.get(j);
                    //如果content存在, 说明数据已在队列中, 不做重复处理
                    if (dataStr.equalsIgnoreCase(bean.getContent())) {
                        exists = true;
                    }
                }
                //type, joinNumber相同
                if (type.equals(messageBean.getType()) && joinNumber.equals(messageBean.getJoinNumber())) {
                    target = messageBean;
                }
            }
            // A frame already in the queue is neither added again nor reset, so its count keeps
            // advancing.
            if (!exists) {
                MessageBean.MessageDataBean dataBean = new MessageBean.MessageDataBean();
                dataBean.setType(type);
                dataBean.setSn(sn);
                dataBean.setJoinNumber(joinNumber);
                dataBean.setContent(dataStr);
                dataBean.setCount(1);
                if (target != null) {
                    target.getDataBeans().add(dataBean);
                } else {
                    //type, joinNumber不存在
                    List<MessageBean.MessageDataBean> list = new ArrayList<>();
                    list.add(dataBean);
                    MessageBean message = new MessageBean();
                    message.setType(type);
                    message.setJoinNumber(joinNumber);
                    message.setDataBeans(list);
                    queue.add(message);
                }
            }
        }
        Gson gson = new Gson();
        Log.d(TAG, "queue=" + gson.toJson(queue) + "dataBeans=" + gson.toJson(dataBeans));
        // One resend pass runs every 100 ms, starting 100 ms after the first queued frame.
        if (taskFuture == null || taskFuture.isDone()) {
            taskFuture = service.scheduleAtFixedRate(taskRunnable, 100, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 处理队列数据, 并发送
     */
    private Runnable taskRunnable = new Runnable() {
        public void run() {
            List<MessageBean> messages;
            synchronized (UdpSerial.this) {
                // Working on a copy lets the loop sleep without holding the lock, so dealQueue can
                // add groups meanwhile; the data lists inside are still shared and are only
                // changed under the lock in sendUdpInfo.
                messages = new ArrayList<>(queue);
            }
            if (messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    MessageBean messageBean = messages.get(i);
                    try {
                        // 20 ms pause before each group, so a pass over n groups takes at least n
                        // × 20 ms. For example, 6 groups take 120 ms, which is more than the 100
                        // ms period, and fixed-rate scheduling then starts the next pass late
                        // instead of running two passes at once.
                        Thread.sleep(20);
                        sendUdpInfo(messageBean);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private synchronized void sendUdpInfo(MessageBean messageBean) {
        List<MessageBean.MessageDataBean> list = messageBean.getDataBeans();
        Log.d(TAG, "list=" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MessageBean.MessageDataBean bean = list.get(i);
                String data = bean.getContent();
                // Each frame starts with count 1. On the first pass its count becomes 2 and it is
                // sent. On the next pass its count becomes 3 and it is removed unsent, so together
                // with the first send it goes out twice.
                int count = bean.getCount();
                count++;
                bean.setCount(count);
                if (bean.getCount() >= 3) {
                    list.remove(bean);
                    // Step back so the element that remove shifted into slot i is not skipped.
                    i--;
                    Log.d(TAG, "remove1");
                } else {
                    try {
                        byte[] sendInfo = ByteUtils.HexString2Bytes(data);
                        Log.d(TAG, "data=" + data);
                        if (datagramSocket == null) {
                            // Created unbound (null address) so that address reuse can be set
                            // before binding, since the option only takes effect on an unbound
                            // socket.
                            datagramSocket = new DatagramSocket(null);
                            datagramSocket.setReuseAddress(true);
                            datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                        }
                        // The address is looked up on every send, so an IP set by a later SendData
                        // also applies to frames already queued.
                        inetAddress = InetAddress.getByName(SEND_IP);
                        DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                        datagramSocket.send(outPacket);
                        Log.d(TAG, "outPacket = " + outPacket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "queueRes=" + queue.size());
            }
        }
    }

    /**
     * 添加发送通道
     */
    private Runnable sendRunnable(final byte[] sendInfo) { return new Runnable() {
        public void run() {
            try {
                if (datagramSocket == null) {
                    datagramSocket = new DatagramSocket(null);
                    datagramSocket.setReuseAddress(true);
                    datagramSocket.bind(new InetSocketAddress(SEND_PORT));
                }
                // Clearing the last reply lets a reply identical to the previous one reach the
                // callback again after a new send.
                receive = "";
                inetAddress = InetAddress.getByName(SEND_IP);
                DatagramPacket outPacket = new DatagramPacket(sendInfo, sendInfo.length, inetAddress, SEND_PORT);
                datagramSocket.send(outPacket);
                Log.d(TAG, "outPacket = " + outPacket);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Callback errors are caught so a failing listener cannot end the send task.
                    sCallBack.onError("发送过程错误" + e.toString());
                } catch (Exception E) {
                    Log.d(TAG, "sCallBack exception");
                }
            }
        }
    }; }

    /**
     * 添加接收队列
     */
    public void reciveQueue() {
        IsRun = true;
        ExecutorManager.getInstance().execute(receiveRunnable);
    }

    private Runnable receiveRunnable = new Runnable() {
        public void run() {
            while (IsRun) {
                try {
                    if (receiveSocket == null) {
                        // Bound to local port 60000 on any address; if an error left it null, it
                        // is created again on the next turn of the loop.
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        receiveSocket.bind(new InetSocketAddress(REC_PORT)); // 监听端口
                    }
                    // A fresh 20 KiB buffer for each datagram; the socket cuts off anything longer
                    // than this.
                    byte[] inBuf = new byte[20 * 1024];
                    DatagramPacket inPacket = new DatagramPacket(inBuf, inBuf.length);

                    // Blocks until a datagram arrives or the socket is closed; closing it from
                    // cleanSocket makes this throw, and the catch below reports the error through
                    // onError.
                    receiveSocket.receive(inPacket);
                    Log.d(TAG, "inPacket = " + inPacket);
                    // Only the received length of the buffer is used, so the hex string and the
                    // duplicate check cover just the reply.
                    receiveInfo = Arrays.copyOf(inPacket.getData(), inPacket.getLength());
                    String receiveInfoStr = ByteUtils.bytesToHexString(receiveInfo);
                    Log.d(TAG, "receiveInfoStr = " + receiveInfoStr);
                    if (receiveInfoStr != null) {
                        try {
                            //重复则不作处理
                            if (!receive.equals(receiveInfoStr)) {
                                // If no SendData has run yet, sCallBack is null; the exception is
                                // caught and logged, and receive keeps its old value.
                                sCallBack.onSuccess(receiveInfoStr);
                                receive = receiveInfoStr;
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "sCallBack exception");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sCallBack.onError("接收过程错误" + e.toString());
                    } catch (Exception E) {
                        Log.d(TAG, "sCallBack exception");
                    }
                }
            }
        }
    };

    /**
     * 停止接收并关闭线程池
     */
    public void cleanSocket() {
        ExecutorManager.getInstance().shutdown();
        // Cleared before the socket is closed, so when close() makes the blocked receive throw,
        // the loop ends instead of binding a new socket.
        IsRun = false;
        if (receiveSocket != null) {
            receiveSocket.close();
            receiveSocket = null;
        }
        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }
        // Stops the resend schedule and interrupts any pass in progress; the queued frames stay in
        // queue.
        service.shutdownNow();
        service = Executors.newScheduledThreadPool(1);
    }

}
