package com.daldaro.aspectlibrary.authority.cfg.profiles;

/**
 * 一项需要完善的资料，按 id 判等
 */
public class Profile implements Comparable<Profile> {
    private final int id;
    private final String name;

    public Profile(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int compareTo(Profile other) {
        return Integer.compare(id, other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && ((Profile) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
