package com.example.ui.screens

// Gives every list item the same (null) content type.
internal val NullItemContentType: (Any?) -> Any? = { null }
