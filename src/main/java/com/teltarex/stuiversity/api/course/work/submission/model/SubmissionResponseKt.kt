package com.teltarex.stuiversity.api.course.work.submission.model

/**
 * True only for SUBMITTED; every other state counts as not submitted.
 */
fun SubmissionResponse.submitted(): Boolean = state !in SubmissionState.notSubmitted()
