package com.mivavik.arcprint.models;

/**
 * Body of an issue report; nothing builds one yet.
 */
public class ClsIssueIn {
}
