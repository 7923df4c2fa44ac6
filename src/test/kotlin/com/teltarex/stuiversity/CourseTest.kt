/*
 * Covers course topics, elements, materials, works and attachments against the stub, with each
 * test working in one course id of its own. Topics and elements are checked for their order
 * numbers, sorting and deletion modes. Materials and works are checked for partial updates, author
 * filters and attachments, and a file's bytes and name are checked after a round trip through
 * upload and download.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.common.SortOrder
import com.teltarex.stuiversity.api.course.element.model.CourseElementsSorting
import com.teltarex.stuiversity.api.course.element.model.CourseMaterial
import com.teltarex.stuiversity.api.course.element.model.CourseWork
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentResponse
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentResponse
import com.teltarex.stuiversity.api.course.element.model.UpdateCourseElementRequest
import com.teltarex.stuiversity.api.course.material.model.CreateCourseMaterialRequest
import com.teltarex.stuiversity.api.course.material.model.UpdateCourseMaterialRequest
import com.teltarex.stuiversity.api.course.topic.RelatedTopicElements
import com.teltarex.stuiversity.api.course.topic.model.CreateCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.ReorderCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.UpdateCourseTopicRequest
import com.teltarex.stuiversity.api.course.work.model.CreateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.model.UpdateCourseWorkRequest
import com.teltarex.stuiversity.util.OptionalProperty.Present
import com.teltarex.stuiversity.util.UUIDWrapper
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CourseTest : StubTest() {
    /**
     * JUnit makes a new instance per test method, so each test gets its own random course id.
     */
    private val course = UUID.randomUUID()

    @Test
    fun `manages topics and deletes them with or without their elements`() = test {
        val (a, b, c) = listOf("A", "B", "C").map { courseTopics.create(CreateCourseTopicRequest(course, it)).ok() }
        assertEquals(listOf(0, 1, 2), listOf(a, b, c).map { it.order })
        assertEquals("A2", courseTopics.update(a.id, UpdateCourseTopicRequest(course, Present("A2"))).ok().name)
        // Moving A to order 2 shifts B and C down to 0 and 1, giving B, C, A2.
        assertEquals(2, courseTopics.reorder(a.id, ReorderCourseTopicRequest(2)).ok().order)
        assertEquals(listOf("B", "C", "A2"), courseTopics.getList(course).ok().map { it.name })
        val kept = courseMaterials.create(course, CreateCourseMaterialRequest("kept", topicId = b.id)).ok()
        val gone = courseMaterials.create(course, CreateCourseMaterialRequest("gone", topicId = c.id)).ok()
        // CLEAR_TOPIC keeps the topic's elements but unsets their topicId, while DELETE removes
        // them with the topic.
        courseTopics.delete(b.id, RelatedTopicElements.CLEAR_TOPIC).ok()
        courseTopics.delete(c.id, RelatedTopicElements.DELETE).ok()
        assertEquals(null, courseElements.getById(course, kept.id).ok().topicId)
        assertEquals("ELEMENT_NOT_FOUND", courseElements.getById(course, gone.id).reason())
        // With B and C gone, A2 falls from order 2 to 0.
        assertEquals(0, courseTopics.getById(a.id).ok().order)
        assertEquals("COURSE_TOPIC_NOT_FOUND", courseTopics.getById(b.id).reason())
    }

    @Test
    fun `sorts, updates and deletes elements`() = test {
        val (first, second) = listOf("1", "2").map { courseTopics.create(CreateCourseTopicRequest(course, it)).ok() }
        val late = courseMaterials.create(course, CreateCourseMaterialRequest("late", topicId = second.id)).ok()
        val early = courseWorks.create(course, CreateCourseWorkRequest("early", topicId = first.id, maxGrade = 5)).ok()
        val loose = courseMaterials.create(course, CreateCourseMaterialRequest("loose")).ok()
        // Ascending puts the element without a topic first, then topic 1's, then topic 2's;
        // descending gives the reverse.
        val asc = courseElements.getByCourseId(course, listOf(CourseElementsSorting.TopicId())).ok()
        assertEquals(listOf(loose.id, early.id, late.id), asc.map { it.id })
        // Each element's details tell its kind: CourseMaterial for materials, a CourseWork value
        // for the work.
        assertEquals(listOf(CourseMaterial, CourseWork(null, null, 5), CourseMaterial), asc.map { it.details })
        val desc = courseElements.getByCourseId(course, listOf(CourseElementsSorting.TopicId(SortOrder.DESC))).ok()
        assertEquals(listOf(late.id, early.id, loose.id), desc.map { it.id })
        // loose joins topic 1 after early and comes out with order 1.
        val moved = courseElements.update(course, loose.id, UpdateCourseElementRequest(name = Present("tied"), topicId = Present(first.id))).ok()
        assertEquals(listOf("tied", first.id.toString(), "1"), listOf(moved.name, moved.topicId.toString(), moved.order.toString()))
        assertEquals(moved, courseElements.getById(course, loose.id).ok())
        // A topicId of no existing topic is refused.
        assertEquals("COURSE_TOPIC_NOT_FOUND", courseElements.update(course, loose.id, UpdateCourseElementRequest(topicId = Present(UUID.randomUUID()))).reason())
        courseElements.delete(course, loose.id).ok()
        assertEquals("ELEMENT_NOT_FOUND", courseElements.delete(course, loose.id).reason())
    }

    @Test
    fun `manages materials and their attachments`() = test {
        val material = courseMaterials.create(course, CreateCourseMaterialRequest("Notes", "read me")).ok()
        // Present(null) clears the description, and the rest of the material is unchanged.
        val updated = courseMaterials.update(course, material.id, UpdateCourseMaterialRequest(description = Present(null))).ok()
        assertEquals(material.copy(description = null), updated)
        assertEquals(updated, courseMaterials.getById(course, material.id).ok())
        // getByAuthor only finds the material after this join; in the works test it answers an
        // empty list before joining.
        membership.joinToScopeManually(users.getMe().ok().id, course, listOf(1)).ok()
        assertEquals(listOf(updated), courseMaterials.getByAuthor(UUIDWrapper.Me).ok())
        // A one-byte file, then a link; the attachment list keeps that order.
        val file = courseMaterials.uploadFile(course, material.id, CreateFileRequest("notes.pdf", byteArrayOf(7))).ok()
        val link = courseMaterials.addLink(course, material.id, CreateLinkRequest("https://example.org")).ok()
        assertEquals(listOf(file, link), courseMaterials.getAttachments(course, material.id).ok())
        courseMaterials.deleteAttachment(course, material.id, file.id).ok()
        assertEquals(listOf(link), courseMaterials.getAttachments(course, material.id).ok())
        assertEquals("ATTACHMENT_NOT_FOUND", courseMaterials.deleteAttachment(course, material.id, file.id).reason())
        // A right material id under a wrong course id is not found, so lookups are scoped to the
        // course.
        assertEquals("MATERIAL_NOT_FOUND", courseMaterials.getById(UUID.randomUUID(), material.id).reason())
    }

    @Test
    fun `manages works`() = test {
        // The due date is far in the future, so this work is not late.
        val work = courseWorks.create(course, CreateCourseWorkRequest("Essay", dueDate = LocalDate.of(2100, 1, 1), maxGrade = 10)).ok()
        // Only dueTime and maxGrade are Present, so name and dueDate keep their values.
        val updated = courseWorks.update(course, work.id, UpdateCourseWorkRequest(dueTime = Present(LocalTime.NOON), maxGrade = Present(5))).ok()
        assertEquals(work.copy(dueTime = LocalTime.NOON, maxGrade = 5), updated)
        assertEquals(updated, courseWorks.getById(course, work.id).ok())
        assertEquals("INVALID_WORK_NAME", courseWorks.update(course, work.id, UpdateCourseWorkRequest(name = Present(""))).reason())
        val me = users.getMe().ok().id
        // Before joining, the user authors nothing visible, even though the work above was
        // created.
        assertEquals(listOf<Any>(), courseWorks.getByAuthor(UUIDWrapper.Me).ok())
        membership.joinToScopeManually(me, course, listOf(1)).ok()
        // Due in 2000, this work is already late.
        val past = courseWorks.create(course, CreateCourseWorkRequest("Past", dueDate = LocalDate.of(2000, 1, 1), maxGrade = 5)).ok()
        // UUIDWrapper(me) and UUIDWrapper.Me name the same user; neither work has been submitted,
        // so both come back.
        assertEquals(setOf(updated, past), courseWorks.getByAuthor(UUIDWrapper(me), submitted = false).ok().toSet())
        // late splits the works by due date, and only Past is late.
        assertEquals(listOf(past), courseWorks.getByAuthor(UUIDWrapper.Me, late = true).ok())
        assertEquals(listOf(updated), courseWorks.getByAuthor(UUIDWrapper.Me, late = false).ok())
        // No submission was made, so submitted = true finds nothing.
        assertEquals(listOf<Any>(), courseWorks.getByAuthor(UUIDWrapper.Me, submitted = true).ok())
    }

    @Test
    fun `attaches files and links to a work and downloads them`() = test {
        val work = courseWorks.create(course, CreateCourseWorkRequest("Lab", maxGrade = 5)).ok()
        // 300 bytes counting 0 to 299, wrapped by toByte: 127 stays 127, 128 becomes -128, 255
        // becomes -1, 256 becomes 0.
        val bytes = ByteArray(300) { it.toByte() }
        // The semicolon and space in the name must survive upload and download unchanged.
        val file = courseWorks.uploadFileToWork(course, work.id, CreateFileRequest("lab; data.bin", bytes)).ok()
        val link = courseWorks.addLinkToWork(course, work.id, CreateLinkRequest("https://example.org/lab")).ok()
        assertEquals("lab; data.bin", file.item.name)
        assertEquals(listOf(file, link), courseWorks.getAttachments(course, work.id).ok())
        // getById answers either attachment kind, so the cast picks the file form.
        val download = attachments.getById(file.id).ok() as FileAttachmentResponse
        assertEquals(listOf(file.id.toString(), "lab; data.bin"), listOf(download.id.toString(), download.name))
        // assertArrayEquals compares contents, while assertEquals on arrays would compare
        // identity.
        assertArrayEquals(bytes, download.bytes)
        assertEquals(LinkAttachmentResponse(link.id, "https://example.org/lab"), attachments.getById(link.id).ok())
        // The link is removed from the work, and the attachments endpoint no longer finds it.
        courseWorks.deleteAttachment(course, work.id, link.id).ok()
        assertEquals(listOf(file), courseWorks.getAttachments(course, work.id).ok())
        assertEquals("ATTACHMENT_NOT_FOUND", attachments.getById(link.id).reason())
    }
}
