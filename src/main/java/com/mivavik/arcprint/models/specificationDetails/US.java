package com.mivavik.arcprint.models.specificationDetails;

public class US {
}
