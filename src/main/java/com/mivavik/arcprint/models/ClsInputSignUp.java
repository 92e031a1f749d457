package com.mivavik.arcprint.models;

/**
 * Sign-up body. The keys mix lower and Pascal case because Gson copies each field name as written.
 */
public class ClsInputSignUp {


    /**
     * email : string
     * FirstName : string
     * LastName : string
     * mobile : string
     * password : string
     * push_token : string
     */

    public String email;
    public String FirstName;
    public String LastName;
    public String mobile;
    public String password;
    public String push_token;


}
