/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.mivavik.arcprint.models.readNews;

public class ReadNewsDTO {
}
