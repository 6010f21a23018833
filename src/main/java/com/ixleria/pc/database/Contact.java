package com.ixleria.pc.database;

/**
 * Plain holder for one sticker row: thumbnail, name and group id.
 */
public class Contact{
     
    //private variables
    String thumbnail;
    String name;
    int group_id;
     
    // Empty constructor
    public Contact(){
         
    }
    // constructor
    public Contact(String thumbnail, String name, int group_id){
        this.thumbnail = thumbnail;
        this.name = name;
        this.group_id = group_id;
    }
     
    // constructor
    public Contact( String name, int group_id){
        // Thumbnail stays null with this constructor.
        this.name = name;
        this.group_id = group_id;
    }
     
    // getting thumbnail name
    public String getThumbnailName(){
        return this.thumbnail;
    }
     
    // setting thumbnail name
    public void setThumbnailName(String thumbnail){
        this.thumbnail = thumbnail;
    }
     
    // getting name
    public String getName(){
        return this.name;
    }
     
    // setting name
    public void setName(String name){
        this.name = name;
    }
     
    // getting group id
    public int getGroupID(){
        return this.group_id;
    }
     
    // setting group id
    public void setGroupID(int group_id){
        this.group_id = group_id;
    }
}
