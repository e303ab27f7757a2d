package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * 用户角色，按 id 比较
 */
public class Role implements Comparable<Role> {
    private final int id;
    private final String name;

    public Role(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(Role other) {
        return Integer.compare(id, other.id);
    }
}
