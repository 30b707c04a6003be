package com.garbeza.magiccall.Adapter

class ContactsResponse() {
    var name: String = ""
    var number: String = ""
    /**
     * Taken from the clock at creation, so objects made in the same millisecond share an id.
     */
    val id = System.currentTimeMillis()
    var showDeleteButton: Boolean = false

    constructor(selectedContactName: String, selectedContactNum: String) : this(){
        this.name = selectedContactName
        this.number = selectedContactNum
    }
}
