// Shared part of the Bluetooth stand-ins MeshLights and PairModules: switches Bluetooth on, takes the
// GATT connections that the app opens to their devices, offers a device's services and puts a Forward
// between the connection and the app's callback. It sits behind Robolectric's Bluetooth shadows,
// reached by reflection because Robolectric is not on the app's compile class path.
package meshdevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class GattDevices<D> {

    final Handler handler = new Handler(Looper.getMainLooper());

    /** Switches Bluetooth on, and the system features named. */
    static void enable(String... features) {
        try {
            call(shadow(BluetoothAdapter.getDefaultAdapter()), "setEnabled", new Class[]{boolean.class}, true);
            for (String feature : features) {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                Object pm = ((android.content.Context) app).getPackageManager();
                call(shadow(pm), "setSystemFeature", new Class[]{String.class, boolean.class}, feature, true);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Robolectric's Bluetooth shadows are needed", e);
        }
    }

    /** Each GATT connection the app opens to the device goes to accept with the device's own state. */
    void intercept(BluetoothDevice device, D state) {
        try {
            Class<?> interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
            Object proxy = Proxy.newProxyInstance(interceptor.getClassLoader(), new Class[]{interceptor}, (p, method, args) -> {
                if (method.getName().equals("onNewGattConnection")) {
                    accept((BluetoothGatt) args[0], state);
                }
                return null;
            });
            call(shadow(device), "setGattConnectionInterceptor", new Class[]{interceptor}, proxy);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    abstract void accept(BluetoothGatt gatt, D state) throws Exception;

    /** Offers the services, lets notify notify, puts forward in front of the app's callback, and connects. */
    void serve(BluetoothGatt gatt, Forward forward, BluetoothGattCharacteristic notify, BluetoothGattService... services) throws Exception {
        Object shadowGatt = shadow(gatt);
        for (BluetoothGattService service : services) {
            call(shadowGatt, "addDiscoverableService", new Class[]{BluetoothGattService.class}, service);
        }
        call(shadowGatt, "allowCharacteristicNotification", new Class[]{BluetoothGattCharacteristic.class}, notify);
        forward.app = (BluetoothGattCallback) call(shadowGatt, "getGattCallback", new Class[0]);
        call(shadowGatt, "setGattCallback", new Class[]{BluetoothGattCallback.class}, forward);
        handler.post(gatt::connect);
    }

    /** A scan record that starts with the flags and the complete local name; more bytes may follow. */
    static byte[] nameRecord(byte[] name, int more) {
        byte[] record = new byte[5 + name.length + more];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        return record;
    }

    /** One connection: hands each event on to the app's callback; a device answers a write before that. */
    static class Forward extends BluetoothGattCallback {
        BluetoothGattCallback app;

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
        }
    }

    static Object shadow(Object object) throws Exception {
        return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, object);
    }

    static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }
}
