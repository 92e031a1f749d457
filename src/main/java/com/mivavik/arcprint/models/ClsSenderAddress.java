/*
 * Holds a sender's postal address and contact details, with state and country kept both as display
 * names and as ID strings.
 */
package com.mivavik.arcprint.models;

public class ClsSenderAddress {
      public String Address1;
      public String ContactName;
      public String Address2;
      public String ZipCode;
      public String City;
      public String StateName;
      public String StateID;
      public String CountryName;
      public String CountryID;
      public String Phone;
      public String Email;

}
