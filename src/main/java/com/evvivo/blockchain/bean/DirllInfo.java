/*
 * Holds one record of an int id, a float amount, a name and a type, filled all at once by the
 * constructor and changed afterwards field by field through plain setters.
 */
package com.evvivo.blockchain.bean;

public class DirllInfo {
    private int dirllId;
    /**
     * A float keeps about seven significant digits, so 16777217 is stored as 16777216.
     */
    private float number;
    private String name;
    private String type;

    public DirllInfo(int dirllId, float number, String name, String type) {
        this.number = number;
        this.name = name;
        this.dirllId = dirllId;
        this.type = type;
    }

    public int getDirllId() {
        return dirllId;
    }

    public String getName() {
        return name;
    }

    public float getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setDirllId(int dirllId) {
        this.dirllId = dirllId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
