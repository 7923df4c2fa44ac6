/*
 * Runs the work submission flow against the stub with two signed-in clients. One is the teacher,
 * which is the test's own api; the other is a student using a second client on the same URL.
 * withWork puts both in one course scope and creates a work, then hands the work id and student id
 * to each test. The tests follow a submission's states, its attachments and its grading, and read
 * the error reasons for misuse.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.StuiversityApi
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.work.grade.GradeResponse
import com.teltarex.stuiversity.api.course.work.model.CreateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionState
import com.teltarex.stuiversity.api.course.work.submission.model.WorkSubmissionContent
import com.teltarex.stuiversity.api.course.work.submission.model.submitted
import com.teltarex.stuiversity.api.membership.MembershipErrors
import com.teltarex.stuiversity.util.UUIDWrapper
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The teacher is the test's api; the student signs in through a second start class. */
class SubmissionTest : StubTest() {
    /**
     * The same random UUID serves as the membership scope id and the course path id; no course
     * object is created.
     */
    private val course = UUID.randomUUID()
    private val student = StuiversityApi(url)

    /**
     * test() has already signed the teacher in. The teacher then joins with role 2 and the student
     * with role 1 before the work exists. Each test expects a NEW submission for the student to be
     * there without any call creating it.
     */
    private fun withWork(block: suspend StuiversityApi.(work: UUID, studentId: UUID) -> Unit) = test {
        student.signUpAndIn("Stu")
        val studentId = student.users.getMe().ok().id
        membership.joinToScopeManually(users.getMe().ok().id, course, listOf(2)).ok()
        membership.joinToScopeManually(studentId, course, listOf(1)).ok()
        val work = courseWorks.create(course, CreateCourseWorkRequest("Essay", maxGrade = 10)).ok()
        try { block(work.id, studentId) } finally { student.close() }
    }

    @Test
    fun `follows a submission from new to submitted and cancelled`() = withWork { work, studentId ->
        val all = submissions.getAllByCourseWorkId(course, work).ok()
        // Only the student has a submission, so the list holds exactly one.
        assertEquals(listOf(studentId to SubmissionState.NEW), all.map { it.author.id to it.state })
        val own = student.submissions.getByStudent(course, work).ok()
        assertEquals(all.single(), own)
        assertEquals(own, submissions.getByStudent(course, work, studentId).ok())
        // Asked by the teacher with no student id, the lookup fails with USER_NOT_EXIST_IN_SCOPE.
        assertEquals(MembershipErrors.USER_NOT_EXIST_IN_SCOPE, submissions.getByStudent(course, work).reason())
        val submitted = student.submissions.submitSubmission(course, work, own.id).ok()
        assertTrue(submitted.submitted())
        assertNotNull(submitted.updatedAt)
        // After submitting, the student's works with submitted = true include this work.
        assertEquals(listOf(work), student.courseWorks.getByAuthor(UUIDWrapper.Me, submitted = true).ok().map { it.id })
        val cancelled = student.submissions.cancelSubmission(course, work, own.id).ok()
        // Cancelling by the author sets CANCELED_BY_AUTHOR, which no longer counts as submitted.
        assertEquals(SubmissionState.CANCELED_BY_AUTHOR, cancelled.state)
        assertFalse(cancelled.submitted())
        assertEquals(cancelled, submissions.getById(course, work, own.id).ok())
        val other = courseWorks.create(course, CreateCourseWorkRequest("Other", maxGrade = 5)).ok()
        // A submission is found only under its own work; asking for it under another work gives
        // SUBMISSION_NOT_FOUND.
        assertEquals("SUBMISSION_NOT_FOUND", submissions.getById(course, other.id, own.id).reason())
    }

    @Test
    fun `attaches files and links to a submission`() = withWork { work, _ ->
        val id = student.submissions.getByStudent(course, work).ok().id
        val file = student.submissions.uploadFile(course, work, id, CreateFileRequest("answer.txt", "42".toByteArray())).ok()
        val link = student.submissions.addLink(course, work, id, CreateLinkRequest("https://example.org/answer")).ok()
        // Attachments come back in the order they were added.
        assertEquals(listOf(file, link), student.submissions.getAttachments(course, work, id).ok())
        val submission = submissions.getById(course, work, id).ok()
        // Adding attachments moves the submission from NEW to CREATED.
        assertEquals(SubmissionState.CREATED, submission.state)
        assertEquals(WorkSubmissionContent(listOf(file, link)), submission.content)
        student.submissions.deleteAttachment(course, work, id, file.id).ok()
        assertEquals(listOf(link), student.submissions.getAttachments(course, work, id).ok())
        // Deleting the same attachment twice fails the second time.
        assertEquals("ATTACHMENT_NOT_FOUND", student.submissions.deleteAttachment(course, work, id, file.id).reason())
    }

    @Test
    fun `grades a submission and cancels the grade`() = withWork { work, studentId ->
        val id = submissions.getByStudent(course, work, studentId).ok().id
        val teacher = users.getMe().ok().id
        // 9 is within the work's maxGrade of 10.
        val graded = submissions.gradeSubmission(course, work, id, 9).ok()
        // The grade records the value, the course, the student, the grading teacher and the
        // submission.
        assertEquals(GradeResponse(9, course, studentId, teacher, id), graded.grade)
        assertEquals("INVALID_GRADE", submissions.gradeSubmission(course, work, id, 11).reason())
        // 11 exceeds maxGrade 10 and is refused, and the earlier grade of 9 stays.
        assertEquals(graded, submissions.getById(course, work, id).ok())
        submissions.cancelGradeSubmission(course, work, id).ok()
        // Cancelling the grade leaves the submission with a null grade.
        assertEquals(null, submissions.getById(course, work, id).ok().grade)
    }
}
