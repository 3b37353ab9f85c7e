/*
 * Lists the selectable servers, each with a numeric code, a display name, a host and a port, and
 * finds them by code or by name. Both lookups fall back to CUSTOM when nothing matches, so they
 * never return null. getServerAddressSheetItems turns getAllName's list into sheet items and marks
 * the entry whose name equals that of the server SettingUtils reports as selected. The setters
 * change fields on a shared enum constant, so a change is seen wherever that constant is used.
 */
package com.dradabex.yhgz.Model;

import com.maple.msdialog.SheetItem;
import com.dradabex.yhgz.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public enum ServerAddress {

    YHGZ(0, "余杭工长制", "203.0.113.1", 3001),
    LPGZ(1, "临平工长制", "203.0.113.2", 3001),
    XJGZ(2, "新疆协同管理", "203.0.113.3", 3001),
    TXGZ(3, "泰兴工长制", "203.0.113.4", 3001),
    NEIBU3002(4, "内部测试3002", "192.168.2.54", 3002),
    CUSTOM(5, "自定义", "192.168.2.54", 3001);

    private int code;
    private String name;
    private String ip;
    private int port;

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single instances for the whole process, so this setter and the others
     * below change the value for every caller.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    ServerAddress(int code, String name, String ip, int port) {
        this.code = code;
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    /**
     * The method scans values() in declaration order. An unknown code such as 9 returns CUSTOM,
     * which callers cannot tell apart from a real code of 5.
     */
    public static ServerAddress getByCode(int code) {
        ServerAddress[] serverAddresses = ServerAddress.values();
        for (ServerAddress sa : serverAddresses) {
            if (sa.code == code) {
                return sa;
            }
        }
        return CUSTOM;
    }

    @Override
    public String toString() {
        return name;
    }

    public static ServerAddress[] getAll() {
        return ServerAddress.values();
    }

    /**
     * Only four names are added, in this fixed order, so XJGZ and TXGZ never appear in the sheet
     * built from this list.
     */
    public static ArrayList<String> getAllName() {
        ArrayList<String> names = new ArrayList<>();
        names.add(YHGZ.getName());
        names.add(LPGZ.getName());
        names.add(NEIBU3002.getName());
        names.add(CUSTOM.getName());
        return names;
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null name also falls through to
     * CUSTOM.
     */
    public static ServerAddress getByName(String name) {
        ServerAddress[] serverAddresses = ServerAddress.values();
        for (ServerAddress sa : serverAddresses) {
            if (sa.getName().equalsIgnoreCase(name)) {
                return sa;
            }
        }
        return CUSTOM;
    }

    public static List<SheetItem> getServerAddressSheetItems() {
        List<String> sas = ServerAddress.getAllName();
        List<SheetItem> sheetItems = new ArrayList<>();
        for (String name : sas) {
            // Every item gets the same first argument "0". The third argument is true only for the
            // name equal to the selected server's name.
            sheetItems.add(new SheetItem("0", name, name.equals(SettingUtils.getInstance().getSelectServer().getName())));
        }
        return sheetItems;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
