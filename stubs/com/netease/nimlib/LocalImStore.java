// Stand-in for the IM cloud server: the chat store kept on this machine. Every message is one JSON line
// in <dir>/messages.jsonl ({uuid, from, to, type, content, attach, time}; type "revoke" names a uuid in
// content), each account's token is in <dir>/accounts.properties, and each account's read marks and
// delivery offset are in <dir>/state_<account>.properties, the names that accounts give themselves (their
// user info) in <dir>/users.properties. The directory is the setting nim.store when given (shared with
// the app's server, which registers its accounts there), else <sdk root>/store.
// A second account on this machine sends with
//   java -cp <classes>:fastjson.jar com.netease.nimlib.LocalImStore <dir> <from> <token> <to> <text> [<from's name>]
package com.netease.nimlib;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class LocalImStore {
    private final File dir;

    public LocalImStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** The cloud's store for an SDK whose storage root is sdkRoot. */
    public static File dir(String sdkRoot) {
        String shared = System.getProperty("nim.store");
        return new File(shared != null ? shared : sdkRoot + "/store");
    }

    /** The app's server creates an account, or gives it a new token; only that token logs it in. */
    public synchronized void register(String account, String token) {
        Properties accounts = load("accounts.properties");
        accounts.setProperty(account, token);
        save("accounts.properties", accounts);
    }

    /**
     * An account the app's server registered logs in with its token alone; an account no server
     * registered (a second account sending from this machine) is registered by its first login.
     */
    public synchronized boolean checkToken(String account, String token) {
        if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
            return false;
        }
        Properties accounts = load("accounts.properties");
        String known = accounts.getProperty(account);
        if (known == null) {
            accounts.setProperty(account, token);
            save("accounts.properties", accounts);
            return true;
        }
        return known.equals(token);
    }

    /** Appends a record and returns it with its time filled in. */
    public synchronized JSONObject append(String uuid, String from, String to, String type, String content, String attach) {
        JSONObject record = new JSONObject();
        record.put("uuid", uuid);
        record.put("from", from);
        record.put("to", to);
        record.put("type", type);
        record.put("content", content);
        record.put("attach", attach);
        record.put("time", System.currentTimeMillis());
        try (OutputStream out = new FileOutputStream(new File(dir, "messages.jsonl"), true)) {
            out.write((record.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return record;
    }

    /** The records after byte offset from[0]; from[0] moves to the end of what was read. */
    public synchronized List<JSONObject> readFrom(long[] from) {
        List<JSONObject> records = new ArrayList<>();
        File file = new File(dir, "messages.jsonl");
        if (!file.exists()) {
            return records;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) (in.length() - from[0])];
            in.seek(from[0]);
            in.readFully(bytes);
            int end = bytes.length;
            while (end > 0 && bytes[end - 1] != '\n') {
                end--;
            }
            for (String line : new String(bytes, 0, end, StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty()) {
                    records.add(JSONObject.parseObject(line));
                }
            }
            from[0] += end;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /** The name that an account gives itself, as the other side's notifications show it. */
    public synchronized void setName(String account, String name) {
        Properties users = load("users.properties");
        users.setProperty(account, name);
        save("users.properties", users);
    }

    /** The name the account's user info holds, or null. */
    public synchronized String name(String account) {
        return load("users.properties").getProperty(account);
    }

    public synchronized Properties loadState(String account) {
        return load("state_" + account + ".properties");
    }

    public synchronized void saveState(String account, Properties state) {
        save("state_" + account + ".properties", state);
    }

    private Properties load(String name) {
        Properties properties = new Properties();
        File file = new File(dir, name);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return properties;
    }

    private void save(String name, Properties properties) {
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        LocalImStore store = new LocalImStore(new File(args[0]));
        if (!store.checkToken(args[1], args[2])) {
            System.err.println("login refused for " + args[1]);
            System.exit(1);
        }
        if (args.length > 5) {
            store.setName(args[1], args[5]);
        }
        store.append(UUID.randomUUID().toString(), args[1], args[3], "text", args[4], null);
    }
}
