/*
 * A plain holder with no checks: each field is null until its setter is called.
 */
package com.garbeza.magiccall.Model;

// A device contact of the older contacts tab: its name, id and numbers.
public class CalloContactModel {

    private String name;
    private String contactId;
    /**
     * One entry per number, so a contact with three numbers has three entries; this is null, not
     * empty, until setList is called.
     */
    private java.util.List<MultipleContactInfo> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public java.util.List<MultipleContactInfo> getList() {
        return list;
    }

    public void setList(java.util.List<MultipleContactInfo> list) {
        this.list = list;
    }
}
