// Stand-in for the pjsip pjsua2 Java bindings (a native SIP and media stack, not published
// as a library): the library endpoint. There is no network and no native code: the
// stand-in runs the states the app drives (libCreate, libInit, transports, libStart,
// libDestroy) and delivers the callbacks of accounts, calls and buddies in pjsip's order on one
// worker thread ("pjsua-worker"), as pjsip does with one worker (UaConfig.threadCnt 1). The
// remote side always agrees: registrations answer 200, outgoing calls ring (180) and are
// answered (200), messages are accepted (200; Account.answerMessages has them refused).
// Account.receiveCall / receiveMessage play an INVITE or MESSAGE arriving from a remote party
// (for tests).
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Endpoint {
    static final int STATE_NULL = 0;
    static final int STATE_CREATED = 1;
    static final int STATE_INIT = 2;
    static final int STATE_RUNNING = 4;

    private static volatile Endpoint instance;
    private static ExecutorService worker;

    static final AtomicInteger NEXT_CALL_ID = new AtomicInteger();
    static final AtomicInteger NEXT_ACCOUNT_ID = new AtomicInteger();
    static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Incoming calls waiting for the app to make their Call object (in onIncomingCall). */
    static final Map<Integer, Account.Incoming> INCOMING = new ConcurrentHashMap<>();

    private volatile int state = STATE_NULL;
    private volatile LogWriter logWriter;
    private final List<Integer> transports = new ArrayList<>();
    private final AudDevManager audDevManager = new AudDevManager();
    private final CodecInfoVector2 codecs = new CodecInfoVector2();

    public Endpoint() {
        instance = this;
        String[] ids = {"opus/48000/2", "G722/16000/1", "PCMU/8000/1", "PCMA/8000/1", "speex/8000/1", "iLBC/8000/1"};
        short priority = 130;
        for (String id : ids) {
            CodecInfo codec = new CodecInfo();
            codec.setCodecId(id);
            codec.setPriority(priority--);
            codecs.add(codec);
        }
    }

    static Endpoint current() {
        return instance;
    }

    static boolean running() {
        Endpoint endpoint = instance;
        return endpoint != null && endpoint.state == STATE_RUNNING;
    }

    /** Runs a callback on the worker thread, after those posted before it. */
    static synchronized void post(Runnable event) {
        if (worker == null) {
            return;
        }
        worker.execute(() -> {
            try {
                event.run();
            } catch (Throwable t) {
                log(1, "callback threw: " + t);
            }
        });
    }

    static void log(int level, String message) {
        Endpoint endpoint = instance;
        LogWriter writer = endpoint == null ? null : endpoint.logWriter;
        if (writer != null) {
            LogEntry entry = new LogEntry();
            entry.setLevel(level);
            entry.setMsg(message);
            entry.setThreadName(Thread.currentThread().getName());
            writer.write(entry);
        }
    }

    public void libCreate() throws Exception {
        if (state != STATE_NULL) {
            throw new Exception("libCreate: library already created (PJ_EINVALIDOP)");
        }
        state = STATE_CREATED;
    }

    public void libInit(EpConfig config) throws Exception {
        if (state != STATE_CREATED) {
            throw new Exception("libInit: library not created (PJ_EINVALIDOP)");
        }
        logWriter = config.getLogConfig().getWriter();
        state = STATE_INIT;
    }

    public synchronized int transportCreate(int type, TransportConfig config) throws Exception {
        if (state != STATE_INIT && state != STATE_RUNNING) {
            throw new Exception("transportCreate: library not initialized (PJ_EINVALIDOP)");
        }
        transports.add(transports.size());
        return transports.size() - 1;
    }

    public synchronized IntVector transportEnum() {
        IntVector ids = new IntVector();
        ids.addAll(transports);
        return ids;
    }

    public void libStart() throws Exception {
        if (state != STATE_INIT) {
            throw new Exception("libStart: library not initialized (PJ_EINVALIDOP)");
        }
        synchronized (Endpoint.class) {
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "pjsua-worker");
                    thread.setDaemon(true);
                    return thread;
                });
            }
        }
        state = STATE_RUNNING;
        log(4, "pjsua started");
    }

    public int libGetState() {
        return state;
    }

    public void libDestroy() {
        synchronized (Endpoint.class) {
            if (worker != null) {
                worker.shutdown();
                worker = null;
            }
        }
        ACCOUNTS.clear();
        INCOMING.clear();
        synchronized (this) {
            transports.clear();
        }
        state = STATE_NULL;
    }

    public void libRegisterThread(String name) {
    }

    public void delete() {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public CodecInfoVector2 codecEnum2() {
        CodecInfoVector2 copy = new CodecInfoVector2();
        synchronized (codecs) {
            for (CodecInfo codec : codecs) {
                CodecInfo c = new CodecInfo();
                c.setCodecId(codec.getCodecId());
                c.setPriority(codec.getPriority());
                copy.add(c);
            }
        }
        return copy;
    }

    /** Sets the priority of the codecs whose id starts with codecId ("PCMU" matches "PCMU/8000/1"). */
    public void codecSetPriority(String codecId, short priority) {
        synchronized (codecs) {
            for (CodecInfo codec : codecs) {
                if (codec.getCodecId().regionMatches(true, 0, codecId, 0, codecId.length())) {
                    codec.setPriority(priority);
                }
            }
        }
    }

    /** After a network change every registered account registers again. */
    public void handleIpChange(IpChangeParam param) throws Exception {
        for (Account account : ACCOUNTS.values()) {
            account.reRegister();
        }
    }

    public void onNatCheckStunServersComplete(OnNatCheckStunServersCompleteParam prm) {
    }

    public void onTransportState(OnTransportStateParam prm) {
    }
}
