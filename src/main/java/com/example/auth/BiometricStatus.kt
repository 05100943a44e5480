package com.example.auth

enum class BiometricStatus {
    READY,
    NOT_ENROLLED,
    NOT_SUPPORTED,
    UNAVAILABLE
}
