package com.mivavik.arcprint.models.newsRead;

public class ResponseDTO {
}
