package com.youku.laifeng.baselib.support.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton event bus that dispatches typed messages to annotated methods of registered MReceiver
 * objects, always on the main thread.
 */
public class MessageSender {
	private static volatile MessageSender mInstance;
	private static final Object mLock = new Object();
	/**
	 * Keyed by message type; each list holds one entry per annotated method, so one receiver can
	 * appear under several types.
	 */
	private Map<Integer, List<ReceiverInfo>> recievers = new ConcurrentHashMap<Integer, List<ReceiverInfo>>();
	private DataSetPool pool = new DataSetPool();
	/**
	 * Bound to the main looper, so receiver methods run on the UI thread whichever thread sent the
	 * message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A message with no target reaches every receiver of its type; a targeted one reaches
			// only receivers that are the target or whose getContext() is the target, both
			// compared by identity.
			List<ReceiverInfo> list = recievers.get(msg.what);
			DataSet ds = (DataSet) msg.obj;
			if (list != null) {
				for (ReceiverInfo info : new ArrayList<ReceiverInfo>(list)) {
					if (ds.getReciver() == null || info.reciever.getContext() == ds.getReciver()
							|| info.reciever == ds.getReciver()) {
						// Each call is caught on its own, so one failing receiver does not stop
						// delivery to the rest of the list.
						try {
							info.method.invoke(info.reciever, ds);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The DataSet is recycled and reused after dispatch, so receivers must copy what they
			// need and not keep the DataSet.
			pool.release(ds);
		}
	};

	private MessageSender() {

	}

	/**
	 * get instance of MessageSender
	 */
	public static MessageSender getInstance() {
		if (mInstance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new MessageSender();
				}
			}
		}
		return mInstance;
	}

	/**
	 * set the specified reciever to listen to its interested messages.(when
	 * use receiver,you should noticed the receivers released when it's context
	 * released or should called removeReciever method explicitly.)
	 * 
	 * @param reciever
	 *            the Receiver
	 */

	public void addReceiver(MReceiver reciever) {
		// getDeclaredMethods sees only methods declared on the concrete class, not inherited ones.
		// Adding the same receiver twice registers its methods twice, so each message is delivered
		// twice.
		Method[] methods = reciever.getClass().getDeclaredMethods();
		for (Method m : methods) {
			// get the annation info of the specified method.
			Receiver re = m.getAnnotation(Receiver.class);
			Class<?>[] paras = m.getParameterTypes();
			if (re != null) {
				if (paras == null || paras.length != 1 || paras[0] != DataSet.class) {
					// Methods registered earlier in this loop stay registered when this throws.
					throw new RuntimeException("Receiver method should has one exactly parameter of type DataSet!");
				} else {
					// if the method is annotated,get it's msg type
					int type = re.type();
					// Allows private annotated methods to be invoked from the handler.
					m.setAccessible(true);
					if (recievers.containsKey(type)) {
						// if the specified msg already has at least one
						// listener.
						recievers.get(type).add(new ReceiverInfo(reciever, m));
					} else {
						// if the specified msg don't have any receiver.
						List<ReceiverInfo> list = new ArrayList<ReceiverInfo>();
						list.add(new ReceiverInfo(reciever, m));
						recievers.put(type, list);
					}
				}
			}
		}
	}

	/**
	 * stop the reciever from receiving messages.
	 * 
	 * @param reciever
	 *            the Receiver which should be stopped.
	 */
	public void removeReceiver(MReceiver reciever) {
		Set<Map.Entry<Integer, List<ReceiverInfo>>> set = recievers.entrySet();
		for (Map.Entry<Integer, List<ReceiverInfo>> entry : set) {
			List<ReceiverInfo> list = entry.getValue();
			// Walks backwards so removing an element does not shift the next one past the index.
			// Emptied lists stay in the map.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).reciever == reciever) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * stop the receivers listened to the specified message from receiving it.
	 * 
	 * @param msg
	 *            the specified msg.
	 */
	public void removeReceiver(int msg) {
		// Drops every receiver of this type. Messages already queued are still dispatched, find no
		// list, and only release their DataSet.
		recievers.remove(msg);
	}

	/**
	 * send a message to the casually reciever(those receivers have the
	 * interested type of message)
	 * 
	 * @param msgType
	 *            the msg type.
	 * @param extras
	 *            the extra data by key will be in form of key-Value(you should
	 *            pass even length of extras ,and the first should be the key
	 *            and the second should be the value.) wish to carry with the
	 *            msg.
	 */
	public void sendMessage(int msgType, Object... extras) {
		Message msg = Message.obtain();
		DataSet data = pool.acquire();
		msg.obj = data;
		msg.what = msgType;
		if (extras != null) {
			// Extras are read in key/value pairs, so their count must be even; an odd count reads
			// one past the end and throws. With no extras the array is empty and nothing is added.
			for (int i = 0; i < extras.length; i += 2) {
				data.put(extras[i], extras[i + 1]);
			}
		}
		handler.sendMessage(msg);
	}

	/**
	 * send a message to the specified context of reciever(those receivers have
	 * the interested type of message and in the casually context)
	 * 
	 * @param context
	 *            the specified context.
	 * @param msgType
	 *            the msg type.
	 * @param extras
	 *            the extra data by key will be in form of key-Value(you should
	 *            pass even length of extras ,and the first should be the key
	 *            and the second should be the value.) wish to carry with the
	 *            msg.
	 */
	public void sendMessageTo(Context context, int msgType, Object... extras) {
		if (context != null) {
			Message msg = Message.obtain();
			DataSet data = pool.acquire();
			// The target is a Context, matched against each receiver's getContext().
			data.setReciver(context);
			msg.obj = data;
			msg.what = msgType;
			if (extras != null) {
				for (int i = 0; i < extras.length; i += 2) {
					data.put(extras[i], extras[i + 1]);
				}
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * send a message to the specified reciever(those receivers have the
	 * interested type of message)
	 * 
	 * @param extras
	 *            the extra data by key will be in form of key-Value(you should
	 *            pass even length of extras ,and the first should be the key
	 *            and the second should be the value.) wish to carry with the
	 *            msg.
	 */
	public void sendMessageTo(MReceiver reciever, int msgType, Object... extras) {
		if (reciever != null) {
			Message msg = Message.obtain();
			DataSet data = pool.acquire();
			// The target is the receiver itself, so only that object's methods for this type are
			// called.
			data.setReciver(reciever);
			msg.obj = data;
			msg.what = msgType;
			if (extras != null) {
				for (int i = 0; i < extras.length; i += 2) {
					data.put(extras[i], extras[i + 1]);
				}
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * send a message to the casually receiver(those receivers have the
	 * interested type of message)
	 * 
	 * @param msgType
	 *            the msg type.
	 * @param delayMillis
	 *            the time to delay.
	 * @param extras
	 *            the extra data by key will be in form of key-Value(you should
	 *            pass even length of extras ,and the first should be the key
	 *            and the second should be the value.) wish to carry with the
	 *            msg.
	 */
	public void sendMessageDelayed(int msgType, long delayMillis, Object... extras) {
		Message msg = Message.obtain();
		DataSet data = pool.acquire();
		msg.obj = data;
		msg.what = msgType;
		if (extras != null) {
			for (int i = 0; i < extras.length; i += 2) {
				data.put(extras[i], extras[i + 1]);
			}
		}
		handler.sendMessageDelayed(msg, delayMillis);
	}

	public void removeMessageFromQueue(int msgType) {
		// Removed messages never reach handleMessage, so their DataSets are not returned to the
		// pool; acquire simply creates new ones later.
		handler.removeMessages(msgType);
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	public void postDelayed(Runnable runnable, long delayTime) {
		handler.postDelayed(runnable, delayTime);
	}

	public void removeCallBack(Runnable r) {
		handler.removeCallbacks(r);
	}

	public void clearAll() {
		try {
			// A null token removes every pending message and Runnable posted through this handler.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike cancelAllCallback, this also forgets every registered receiver.
		recievers.clear();
	}

	/**
	 * removes all pending callbacks and messages.
	 */
	public void cancelAllCallback() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * just store the receiver info.
	 * 
	 *
	 */
	static class ReceiverInfo {
		MReceiver reciever;
		Method method;

		public ReceiverInfo(MReceiver reciever, Method method) {
			this.reciever = reciever;
			this.method = method;
		}
	}

	/**
	 * just for reusing DataSet objects.
	 * 
	 *
	 */
	static class DataSetPool implements Pools.Pool<DataSet> {
		/**
		 * Unbounded: the pool grows to the largest number of messages pending at one time.
		 */
		private List<DataSet> list = Collections.synchronizedList(new ArrayList<DataSet>());
		private ReentrantLock lock = new ReentrantLock();

		@Override
		public DataSet acquire() {
			try {
				lock.lock();
				// no unit, make new one
				if (list.isEmpty()) {
					// An empty pool never blocks; it hands out a fresh instance.
					return new DataSet();
				}
				// get first unit
				return list.remove(0);
			} finally {
				lock.unlock();
			}
		}

		@Override
		public boolean release(DataSet instance) {
			try {
				lock.lock();
				// Cleared before it goes back, so the next sender starts with an empty DataSet.
				instance.recycle();
				return list.add(instance);
			} finally {
				lock.unlock();
			}
		}
	}

}
